#!/usr/bin/env bash
# Starts OlaME in MicroEmulator's window (needs a display: under Xvfb set DISPLAY, e.g. DISPLAY=:99).
# Extra arguments go to MicroEmulator (e.g. --device org/microemu/device/large/device.xml); JAVA_OPTS goes to
# the JVM (e.g. JAVA_OPTS=-Duser.home=/tmp/phone1 keeps one phone's record stores apart from another's).
set -e
cd "$(dirname "$0")"
mvn -B -q -ntp -DskipTests package
mvn -B -q -ntp dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/classpath.txt
cp=$(cat target/classpath.txt)
# the stand-in servers (stubs.Servers: Ola on 5050, Yahoo on 5051), unless something listens on 5050 already;
# they stop when the emulator exits
if ! (exec 3<>/dev/tcp/127.0.0.1/5050) 2>/dev/null; then
  java -cp target/OlaME-stubs.jar stubs.Servers &
  servers=$!
  trap 'kill $servers' EXIT
fi
java ${JAVA_OPTS:-} -cp "target/OlaME-stubs.jar:$cp" org.microemu.app.Main --quit --logCallLocation false --impl stubs.SmsOutbox \
  --appclasspath target/OlaME.jar com.mg.ola.me.main.OlaMEMIDlet --propertiesjad target/OlaME.jad "$@"
