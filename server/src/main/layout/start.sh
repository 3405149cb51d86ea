#!/bin/sh
# Starts the server: Tomcat 5.0.28 from server/tomcat/conf/server.xml, HTTP on 127.0.0.1:3703.
# Extra java options (for example -DDEBUG=true) may be given as arguments.
cd "$(dirname "$0")" || exit 2
exec java -cp "lib/*" -Djava.library.path=lib -Dcatalina.home=server/tomcat -Dcatalina.base=server/tomcat "$@" \
    org.apache.catalina.startup.Catalina start
