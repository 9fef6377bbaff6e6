#!/bin/sh
# Starts an installed Java application: the properties file beside this script, named like it
# with .lax, gives the class path (lax.class.path), the main class (lax.main.class), its
# arguments (lax.command.line.args) and the VM (lax.nl.current.vm, else java on the path).
LAX="$0.lax"
[ -f "$LAX" ] || LAX="`echo "$0" | sed 's/\.[^./]*$//'`.lax"
prop() {
	sed -n "s/^$1=//p" "$LAX" | tail -1
}
cd "`dirname "$0"`"
JAVA="`prop lax.nl.current.vm`"
[ -n "$JAVA" ] || JAVA=java
exec "$JAVA" -cp "`prop lax.class.path`" `prop lax.main.class` `prop lax.command.line.args` "$@"
