#!/usr/bin/env bash
# Starts parse-server (npm) on PostgreSQL (Debian) on loopback for photo sharing: http://127.0.0.1:1337/parse/
# Each start begins with a fresh database holding seed.json. `start.sh stop` stops both.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
run="${PARSE_RUN_DIR:-/tmp/nevc-parse}"
pgport="${PARSE_PG_PORT:-55432}"
port="${PARSE_PORT:-1337}"

pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1; }
as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/sh -c "$*"; else sh -c "$*"; fi; }

stop() {
  if [ -f "$run/parse.pid" ]; then kill "$(cat "$run/parse.pid")" 2>/dev/null || true; rm -f "$run/parse.pid"; fi
  if [ -n "$(pgbin)" ] && [ -f "$run/pg/postmaster.pid" ]; then as_pg "$(pgbin)/pg_ctl -D $run/pg -m fast -w stop" >/dev/null || true; fi
}
if [ "${1:-}" = stop ]; then stop; exit 0; fi
stop

if [ -z "$(pgbin)" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
if [ ! -d "$here/node_modules/parse-server" ]; then
  (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)
fi

mkdir -p "$run"
[ "$(id -u)" = 0 ] && chown postgres "$run"
if [ ! -f "$run/pg/PG_VERSION" ]; then
  as_pg "$(pgbin)/initdb -D $run/pg -U postgres -A trust" >/dev/null
fi
as_pg "$(pgbin)/pg_ctl -D $run/pg -l $run/pg.log -w -o '-c listen_addresses=127.0.0.1 -p $pgport -k $run/pg' start" >/dev/null
"$(pgbin)/dropdb" -h 127.0.0.1 -p "$pgport" -U postgres --if-exists parse 2>/dev/null
"$(pgbin)/createdb" -h 127.0.0.1 -p "$pgport" -U postgres parse
rm -rf "$run/files"

cd "$run"
PARSE_PORT="$port" PARSE_DATABASE_URI="postgres://postgres@127.0.0.1:$pgport/parse" \
  nohup node "$here/server.js" > "$run/parse.log" 2>&1 &
echo $! > "$run/parse.pid"
for _ in $(seq 1 120); do
  if grep -q "parse-server ready" "$run/parse.log"; then echo "parse-server: http://127.0.0.1:$port/parse/"; exit 0; fi
  if ! kill -0 "$(cat "$run/parse.pid")" 2>/dev/null; then break; fi
  sleep 0.5
done
cat "$run/parse.log" >&2
echo "parse-server did not start" >&2
exit 1
