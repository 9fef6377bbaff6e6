#!/bin/sh
# Starts an installed Java application: the properties file beside this script, named like it
# with .lax, gives the class path (lax.class.path), the main class (lax.main.class), its
# arguments (lax.command.line.args) and the VM (lax.nl.current.vm, else java on the path). A link
# to the script (a shortcut) is followed to the script itself.
SELF="$0"
while [ -h "$SELF" ]; do
	LINK="`readlink "$SELF"`"
	case "$LINK" in /*) SELF="$LINK" ;; *) SELF="`dirname "$SELF"`/$LINK" ;; esac
done
cd "`dirname "$SELF"`"
SELF="`basename "$SELF"`"
LAX="$SELF.lax"
[ -f "$LAX" ] || LAX="`echo "$SELF" | sed 's/\.[^./]*$//'`.lax"
prop() {
	sed -n "s/^$1=//p" "$LAX" | tail -1
}
JAVA="`prop lax.nl.current.vm`"
[ -n "$JAVA" ] || JAVA=java
exec "$JAVA" -cp "`prop lax.class.path`" `prop lax.main.class` `prop lax.command.line.args` "$@"
