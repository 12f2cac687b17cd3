#!/usr/bin/env bash
# start-parse.sh - start a local Parse Server for tests:
#   PostgreSQL 15 + PostGIS 3 (Debian packages) on 127.0.0.1:$PARSE_PG_PORT (default 5433, own data dir)
#   parse-server (npm, exact version from server/package.json + package-lock.json)
#   on http://127.0.0.1:1337/parse  (appId YOUR_PARSE_APPLICATION_ID, clientKey YOUR_PARSE_CLIENT_KEY)
# Idempotent: installs only what is missing, reuses a running PostgreSQL / parse-server.
# Meant to run as root (CI); as another user it needs the apt packages already installed.
# stdout: the parse-server PID only (so PID=$(./start-parse.sh) works); everything else goes to stderr.
set -euo pipefail

SCRIPT_DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
SERVER_DIR="${PARSE_SERVER_DIR:-$SCRIPT_DIR}"   # package.json, package-lock.json, log-mail-adapter.js
STATE_DIR="${PARSE_STATE_DIR:-$SCRIPT_DIR/.parse-state}"      # generated config, logs, pid file, mail log
PG_VERSION=15
PG_BIN="/usr/lib/postgresql/$PG_VERSION/bin"
PG_PORT="${PARSE_PG_PORT:-5433}"
PG_DB="${PARSE_PG_DB:-parse}"
PARSE_HOST=127.0.0.1
PARSE_PORT="${PARSE_PORT:-1337}"
PARSE_MOUNT=/parse
APP_ID="${PARSE_APP_ID:-YOUR_PARSE_APPLICATION_ID}"
CLIENT_KEY="${PARSE_CLIENT_KEY:-YOUR_PARSE_CLIENT_KEY}"
MASTER_KEY="${PARSE_MASTER_KEY:-YOUR_PARSE_MASTER_KEY}"
MAINTENANCE_KEY="${PARSE_MAINTENANCE_KEY:-YOUR_PARSE_MAINTENANCE_KEY}"   # must differ from the master key
SERVER_URL="http://$PARSE_HOST:$PARSE_PORT$PARSE_MOUNT"
START_TIMEOUT="${PARSE_START_TIMEOUT:-90}"

log() { echo "[start-parse] $*" >&2; }
die() { echo "[start-parse] ERROR: $*" >&2; exit 1; }
# Run in a subshell only: close every fd above 2, then exec "$@". Daemons (postgres, node) must not inherit the
# caller's pipes, or e.g. `start-parse.sh 2> >(tee log)` / a CI harness waits for EOF as long as they run.
exec_without_extra_fds() {
  local fd
  for fd in /proc/$BASHPID/fd/*; do
    fd=${fd##*/}
    if [ "$fd" -gt 2 ]; then eval "exec $fd>&-" 2>/dev/null || true; fi
  done
  exec "$@"
}

mkdir -p "$STATE_DIR"

# ---------------------------------------------------------------- 1. Debian packages
APT_PKGS=(postgresql-$PG_VERSION postgresql-$PG_VERSION-postgis-3 curl)
missing=()
for p in "${APT_PKGS[@]}"; do
  dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q 'install ok installed' || missing+=("$p")
done
if [ ${#missing[@]} -gt 0 ]; then
  [ "$(id -u)" = 0 ] || die "missing Debian packages (${missing[*]}) and not root"
  log "apt-get install ${missing[*]}"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq >&2
  apt-get install -y -qq --no-install-recommends "${missing[@]}" >&2
fi
[ -x "$PG_BIN/initdb" ] || die "$PG_BIN/initdb not found"

# ---------------------------------------------------------------- 2. Node + parse-server from npm
command -v node >/dev/null || die "node not found (parse-server 9.10.0 needs Node >=20.19 <21, >=22.13 <23 or >=24.11 <25)"
node -e 'const [a,b]=process.versions.node.split(".").map(Number);
  process.exit((a===20&&b>=19)||(a===22&&b>=13)||(a===24&&b>=11)?0:1)' \
  || die "parse-server 9.10.0 needs Node >=20.19 <21, >=22.13 <23 or >=24.11 <25; have $(node --version)"
want="$(node -p 'require(process.argv[1]).dependencies["parse-server"]' "$SERVER_DIR/package.json")"
have="$(node -p 'try{require(process.argv[1]).version}catch(e){""}' "$SERVER_DIR/node_modules/parse-server/package.json")"
if [ "$want" != "$have" ]; then
  log "npm install parse-server@$want (have: ${have:-none}) in $SERVER_DIR"
  if [ -f "$SERVER_DIR/package-lock.json" ]; then
    (cd "$SERVER_DIR" && npm ci --no-audit --no-fund) >&2
  else
    (cd "$SERVER_DIR" && npm install --no-audit --no-fund) >&2
  fi
fi

# ---------------------------------------------------------------- 3. PostgreSQL cluster on loopback
if [ "$(id -u)" = 0 ]; then AS_PG=(runuser -u postgres --); else AS_PG=(); fi
as_pg() { "${AS_PG[@]}" "$@"; }
PG_DATA="${PARSE_PG_DATA:-$STATE_DIR/pgdata}"
mkdir -p "$PG_DATA"
if [ "$(id -u)" = 0 ]; then
  chown postgres:postgres "$PG_DATA"
  if ! runuser -u postgres -- test -w "$PG_DATA"; then
    # e.g. the checkout is under /root (mode 700): user postgres cannot reach it
    PG_DATA="${PARSE_PG_FALLBACK_DIR:-/tmp}/parse-local-pgdata-$PG_PORT"
    log "user postgres cannot reach the state dir; using $PG_DATA for PostgreSQL"
    mkdir -p "$PG_DATA" && chown postgres:postgres "$PG_DATA"
  fi
fi
chmod 700 "$PG_DATA"
if [ ! -f "$PG_DATA/PG_VERSION" ]; then
  log "initdb $PG_DATA"
  find "$PG_DATA" -mindepth 1 -delete   # leftovers of an interrupted initdb
  as_pg "$PG_BIN/initdb" -D "$PG_DATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >&2
fi
if as_pg "$PG_BIN/pg_ctl" -D "$PG_DATA" status >/dev/null 2>&1; then
  log "PostgreSQL already running ($PG_DATA)"
else
  log "starting PostgreSQL on 127.0.0.1:$PG_PORT"
  # no unix socket (TCP on loopback only); fsync off: a throw-away test database
  (exec_without_extra_fds "${AS_PG[@]}" "$PG_BIN/pg_ctl" -D "$PG_DATA" -l "$PG_DATA/server.log" -w -t 60 \
    -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -c unix_socket_directories='' -c fsync=off -c synchronous_commit=off -c full_page_writes=off" \
    start) >&2 || { tail -20 "$PG_DATA/server.log" >&2 || true; die "PostgreSQL did not start"; }
fi
PSQL=("$PG_BIN/psql" -h 127.0.0.1 -p "$PG_PORT" -U postgres -v ON_ERROR_STOP=1 -qtA)
for _ in $(seq 1 60); do "${PSQL[@]}" -d postgres -c 'SELECT 1' >/dev/null 2>&1 && break; sleep 0.5; done
"${PSQL[@]}" -d postgres -c 'SELECT 1' >/dev/null || die "PostgreSQL on 127.0.0.1:$PG_PORT does not answer"
if [ "$("${PSQL[@]}" -d postgres -c "SELECT 1 FROM pg_database WHERE datname = '$PG_DB'")" != 1 ]; then
  log "creating database $PG_DB"
  "${PSQL[@]}" -d postgres -c "CREATE DATABASE \"$PG_DB\""
fi
PGOPTIONS='-c client_min_messages=warning' "${PSQL[@]}" -d "$PG_DB" -c 'CREATE EXTENSION IF NOT EXISTS postgis' >&2
log "PostgreSQL PID $(as_pg head -1 "$PG_DATA/postmaster.pid")"

# ---------------------------------------------------------------- 4. parse-server
PID_FILE="$STATE_DIR/parse-server.pid"
CONFIG="$STATE_DIR/parse-config.json"
answers() {  # HTTP status of a client-key request, 000 when nothing listens
  curl -s -o /dev/null -w '%{http_code}' -m 5 -H "X-Parse-Application-Id: $APP_ID" \
    -H "X-Parse-Client-Key: $CLIENT_KEY" "$SERVER_URL/config" 2>/dev/null || true
}
if [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null && [ "$(answers)" = 200 ]; then
  log "parse-server already running at $SERVER_URL"
  cat "$PID_FILE"
  exit 0
fi
[ "$(answers)" = 000 ] || die "something else already answers on $PARSE_HOST:$PARSE_PORT"

APP_ID="$APP_ID" CLIENT_KEY="$CLIENT_KEY" MASTER_KEY="$MASTER_KEY" MAINTENANCE_KEY="$MAINTENANCE_KEY" \
SERVER_URL="$SERVER_URL" PARSE_HOST="$PARSE_HOST" PARSE_PORT="$PARSE_PORT" PARSE_MOUNT="$PARSE_MOUNT" \
DB_URI="postgres://postgres@127.0.0.1:$PG_PORT/$PG_DB" STATE_DIR="$STATE_DIR" SERVER_DIR="$SERVER_DIR" \
node -e '
const e = process.env;
const config = {
  appId: e.APP_ID,
  clientKey: e.CLIENT_KEY,                 // the old Android SDK sends only X-Parse-Client-Key
  masterKey: e.MASTER_KEY,                 // accepted from 127.0.0.1 / ::1 only (masterKeyIps default)
  maintenanceKey: e.MAINTENANCE_KEY,
  databaseURI: e.DB_URI,
  serverURL: e.SERVER_URL,
  publicServerURL: e.SERVER_URL,
  host: e.PARSE_HOST,
  port: Number(e.PARSE_PORT),
  mountPath: e.PARSE_MOUNT,
  allowClientClassCreation: true,          // default false since parse-server 6: clients could not create "UserDump"
  enforcePrivateUsers: false,              // the app reads other users (_User by id), as the old hosted Parse allowed
  appName: "LocalParse",
  emailAdapter: {                          // logs reset/verification mails to mail.log instead of sending them
    module: e.SERVER_DIR + "/log-mail-adapter.js",
    options: { file: e.STATE_DIR + "/mail.log" }
  },
  logsFolder: e.STATE_DIR + "/logs"
};
process.stdout.write(JSON.stringify(config, null, 2) + "\n");
' > "$CONFIG"

log "starting parse-server $want at $SERVER_URL (log: $STATE_DIR/parse-server.log)"
cd "$SERVER_DIR"
# setsid: own session, so the server outlives this script and its terminal; $! is the node PID.
# PARSE_SERVER_LOGS_FOLDER: the CLI logs to ./logs until the config is loaded; point that to the state dir too.
exec_without_extra_fds env PARSE_SERVER_LOGS_FOLDER="$STATE_DIR/logs" \
  nohup setsid node "$SERVER_DIR/node_modules/parse-server/bin/parse-server" "$CONFIG" \
  >>"$STATE_DIR/parse-server.log" 2>&1 </dev/null &
PID=$!
echo "$PID" >"$PID_FILE"
for _ in $(seq 1 $((START_TIMEOUT * 2))); do
  kill -0 "$PID" 2>/dev/null || { tail -30 "$STATE_DIR/parse-server.log" >&2; die "parse-server exited"; }
  [ "$(answers)" = 200 ] && break
  sleep 0.5
done
[ "$(answers)" = 200 ] || { tail -30 "$STATE_DIR/parse-server.log" >&2; die "parse-server did not answer within ${START_TIMEOUT}s"; }
log "parse-server ready at $SERVER_URL, PID $PID"
echo "$PID"
