
# Starts the installer archive with the bundled VM, else the VM of JAVA_HOME, else java.
if [ -n "$LAX_NL_CURRENT_VM" ] && [ -x "$ZIPLOC/$LAX_NL_CURRENT_VM" ] ; then
	JAVA="$ZIPLOC/$LAX_NL_CURRENT_VM"
elif [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ] ; then
	JAVA="$JAVA_HOME/bin/java"
else
	JAVA=java
fi
"$JAVA" -Xms$INSTALLER_HEAP_SIZE_INITIAL -Xmx$INSTALLER_HEAP_SIZE_MAX -Dlax.installer.unix.ui.default="$DEFAULT_UI_MODE" -jar "$ZIPLOC/installer.zip" "$@"
