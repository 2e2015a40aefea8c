#!/usr/bin/env bash
# Starts the program in its host: the backend and chat stand-ins (data folder stubs/data) and the
# launcher activity under Robolectric, which then shows the screens it hands on to. A picture of
# each screen lands in target/screens/. Run from anywhere, as root (ports 80 and 443).
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=ScreensTour -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens
