
# Unpacks what follows this script in the installer file: the bundled VM, when there is one,
# and the installer archive, each starting on a block boundary that the header above gives.
ZIPLOC="${TMPDIR:-/tmp}/install.dir.$$"
mkdir -p "$ZIPLOC" || exit 1
touch "$ZIPLOC/sea_loc"
if [ -n "$JRESTART" ] ; then
	JREBLOCKS=`expr \( $JREREALSIZE + $BLOCKSIZE - 1 \) / $BLOCKSIZE`
	dd if="$0" of="$ZIPLOC/vm.zip" bs=$BLOCKSIZE skip=$JRESTART count=$JREBLOCKS 2>/dev/null
	mkdir -p "$ZIPLOC/jre"
	(cd "$ZIPLOC/jre" && unzip -q ../vm.zip) || echo "Cannot unpack the bundled VM." 1>&2
	ARCHSTART=`expr $JRESTART + $JREBLOCKS`
	ARCHBLOCKS=$ARCHSIZE
fi
dd if="$0" of="$ZIPLOC/installer.zip" bs=$BLOCKSIZE skip=$ARCHSTART count=$ARCHBLOCKS 2>/dev/null
