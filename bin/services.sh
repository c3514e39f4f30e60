#!/usr/bin/env bash
# Starts, on loopback, what the service needs: PostgreSQL (role app/app, databases app and dify, tenant databases app_t1 and app_t2), Redis, and the
# Dify stand-in (stubs/dify/DifyStub.java). Installs PostgreSQL and Redis when absent (run as root).
# Idempotent: whatever already runs is left as it is. Works from any directory; exits non-zero on failure.
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
PORT="${DIFY_STUB_PORT:-5001}"
# The stand-in's classpath, log and pid live under /tmp, not target/, so that `mvn clean` leaves them alone
# while it runs. Stop it with: kill "$(cat /tmp/dify-stub/dify-stub.pid)"
RUN=/tmp/dify-stub

wait_for() { # seconds, command...
  local n=$1; shift
  for _ in $(seq "$n"); do "$@" && return 0; sleep 1; done
  "$@"
}

for cmd in pg_ctlcluster pg_isready psql redis-server redis-cli; do
  if ! command -v "$cmd" >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql redis-server
    break
  fi
done

# PostgreSQL
if ! pg_isready -q -h 127.0.0.1; then
  pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql | sort -V | tail -n 1)" main start
  wait_for 30 pg_isready -q -h 127.0.0.1 || { echo "PostgreSQL did not start" >&2; exit 1; }
fi
# As the postgres superuser: over the socket (peer or trust), else over TCP (trust).
if su - postgres -c "psql -qAtXc 'select 1'" >/dev/null 2>&1; then
  admin_psql() { su - postgres -c "psql -qX -v ON_ERROR_STOP=1"; }
else
  admin_psql() { psql -qX -v ON_ERROR_STOP=1 -h 127.0.0.1 -U postgres; }
fi
admin_psql <<'SQL'
DO $$ BEGIN
  IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'app') THEN CREATE ROLE app; END IF;
END $$;
ALTER ROLE app WITH LOGIN PASSWORD 'app';
SELECT format('CREATE DATABASE %I OWNER app', d) FROM unnest(ARRAY['app', 'dify', 'app_t1', 'app_t2']) d
  WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = d) \gexec
ALTER DATABASE app OWNER TO app;
ALTER DATABASE dify OWNER TO app;
SQL

# Redis
redis_up() { [ "$(redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null)" = PONG ]; }
if ! redis_up; then
  mkdir -p /var/lib/redis /var/log/redis
  redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no --dir /var/lib/redis \
    --logfile /var/log/redis/ci.log
  wait_for 30 redis_up || { echo "Redis did not start, see /var/log/redis/ci.log" >&2; exit 1; }
fi

# Dify stand-in
stub_up() {
  (exec 3<>"/dev/tcp/127.0.0.1/$PORT" && printf 'GET /health HTTP/1.0\r\n\r\n' >&3 && tail -n 1 <&3 | grep -qx ok) \
    2>/dev/null
}
if ! stub_up; then
  mkdir -p "$RUN"
  (cd "$ROOT" && mvn -B -q dependency:build-classpath -Dmdep.outputFile="$RUN/classpath.txt" \
    -DincludeArtifactIds=postgresql,jackson-databind,jackson-core,jackson-annotations)
  setsid nohup java -cp "$(cat "$RUN/classpath.txt")" "$ROOT/stubs/dify/DifyStub.java" \
    >>"$RUN/dify-stub.log" 2>&1 </dev/null &
  echo $! >"$RUN/dify-stub.pid"
  wait_for 60 stub_up || { echo "Dify stand-in did not start, see $RUN/dify-stub.log" >&2; exit 1; }
fi
echo "PostgreSQL, Redis and the Dify stand-in (http://127.0.0.1:$PORT) are up"
