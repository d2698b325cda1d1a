#!/usr/bin/env bash
# Starts the server stand-in (stubs/server) and the app under the launcher, which plays the given steps.
# Usage: bash scripts/start.sh "wait 1; type tilLoginEmail ana.souza@example.com; ..."   (or -f FILE)
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
port=${PORT:-$((20000 + RANDOM % 20000))}
# The stand-in reads and writes its JSON with the Gson the app builds with.
mvn -B -q dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/server.classpath
java -cp "$(cat target/server.classpath)" stubs/server/AutoLibertyServer.java "$port" > "target/server-$port.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
if [ "${1:-}" = "-f" ]; then steps=(-Dsteps.file="$2"); else steps=(-Dsteps="${1:-wait 1}"); fi
mvn -B -q test -Dtest=Launcher -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" "${steps[@]}" ${QUALIFIERS:+-Dqualifiers=$QUALIFIERS}
