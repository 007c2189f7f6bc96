#!/usr/bin/env bash
# Stand-in for the maker's update server (it can't be had here): builds an APK of this app's
# package with the given versionCode and serves it on this machine's loopback address, at the path
# that the autoUpdateURL string names. Usage: stubs/update-server.sh VERSION_CODE [PORT]
set -euo pipefail
code=${1:?usage: stubs/update-server.sh VERSION_CODE [PORT]}
port=${2:-8765}
dir=$(mktemp -d)
cat > "$dir/AndroidManifest.xml" <<XML
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="com.azser.lnba.kgna.fangdai" android:versionCode="$code" android:versionName="$code" />
XML
aapt package -f -M "$dir/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$dir/com.azser.lnba.kgna.fangdai.apk"
echo "serving versionCode $code at http://127.0.0.1:$port/com.azser.lnba.kgna.fangdai.apk"
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory "$dir"
