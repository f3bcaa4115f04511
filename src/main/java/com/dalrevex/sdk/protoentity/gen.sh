#!/bin/sh
# Generates the protoc classes of this package from the .proto files beside it (run by the Maven
# build in generate-sources): protoc 4.29.3, lite (runtime protobuf-javalite 4.29.3). Arguments:
# the protoc executable (com.google.protobuf:protoc:4.29.3:exe:<os-arch>) and the output folder.
# parseFrom(byte[]) is made to throw com.dalrevex.sdk.protobuf.InvalidProtocolBufferException, the
# type the SDK catches.
set -e
dir="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$2"
chmod +x "$1"
"$1" -I"$dir" --java_out=lite:"$2" "$dir"/*.proto
for f in "$2"/com/dalrevex/sdk/protoentity/*.java; do
  perl -0pi -e 's{(parseFrom\(byte\[\] data\)\s+throws )com\.google\.protobuf(\.InvalidProtocolBufferException \{\s+return )com\.google\.protobuf\.GeneratedMessageLite\.parseFrom\(}{$1com.dalrevex.sdk.protobuf$2com.dalrevex.sdk.protobuf.InvalidProtocolBufferException.parse(}g' "$f"
done
