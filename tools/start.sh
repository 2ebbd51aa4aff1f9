#!/usr/bin/env bash
# Starts the program: the backend stand-in on 127.0.0.1:8787, then the app under Robolectric from
# its launcher (src/test/java/testing/StartProgram.kt). Each screen reached is saved as a PNG under
# target/screens and its texts are printed.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
java stubs/backend/java/backend/BackendServer.java 8787 stubs/backend/data > target/backend.log 2>&1 &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null || true' EXIT
for _ in $(seq 1 50); do
  grep -q listening target/backend.log 2>/dev/null && break
  sleep 0.2
done
mvn -q -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
