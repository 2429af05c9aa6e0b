#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout, installing what the machine lacks.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
if [ -f stubs/backend/package.json ] && [ ! -d stubs/backend/node_modules ]; then
  (cd stubs/backend && npm ci --no-audit --no-fund --silent)
fi
mvn -B -q test "$@"
