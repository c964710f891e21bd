#!/usr/bin/env bash
# Part of the stand-in server: makes its key (server.p12) and the trust store (trust.p12) that the tests' TLS uses.
set -euo pipefail
keytool=$1; dir=$2
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=payments.example \
  -ext SAN=dns:payments.example,dns:operators.example,dns:www.postalpincode.in \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass standin -keypass standin
"$keytool" -exportcert -alias standin -keystore "$dir/server.p12" -storetype PKCS12 -storepass standin -file "$dir/server.cer"
"$keytool" -importcert -noprompt -alias standin -file "$dir/server.cer" -keystore "$dir/trust.p12" -storetype PKCS12 -storepass standin
