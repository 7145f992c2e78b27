#!/usr/bin/env bash
# Starts OlaME in MicroEmulator's window (needs a display: under Xvfb set DISPLAY, e.g. DISPLAY=:99).
# Extra arguments go to MicroEmulator (e.g. --device org/microemu/device/large/device.xml); JAVA_OPTS goes to
# the JVM (e.g. JAVA_OPTS=-Duser.home=/tmp/phone1 keeps one phone's record stores apart from another's).
set -e
cd "$(dirname "$0")"
[ -f target/OlaME.jar ] || mvn -B -q -ntp -DskipTests package
mvn -B -q -ntp dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/classpath.txt
cp=$(cat target/classpath.txt)
exec java ${JAVA_OPTS:-} -cp "$cp:target/OlaME-stubs.jar" org.microemu.app.Main --quit --logCallLocation false \
  --appclasspath target/OlaME.jar com.mg.ola.me.main.OlaMEMIDlet --propertiesjad target/OlaME.jad "$@"
