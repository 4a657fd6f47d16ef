#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) in the foreground after building what it needs (class path, TLS material,
# settings). The settings are the root pom's properties: server.ip (the address it binds on port 443),
# student.api.client.id and .secret. Maven options pass through, e.g.  stubs/server/run.sh -Dserver.ip=127.0.0.7
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B -pl stubs/server -am compile "$@"
set -a
. stubs/server/target/server.env
set +a
exec java -cp "stubs/server/target/classes:$(cat stubs/server/target/classpath.txt)" stubs.server.StudentServer "$SERVER_IP" stubs/server
