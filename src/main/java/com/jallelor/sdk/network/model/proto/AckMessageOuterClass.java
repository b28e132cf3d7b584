/*
 * Encodes and decodes an acknowledgement in protobuf wire format: an int32 sequence and a
 * google.protobuf.Value. An immutable AckMessage is built through its Builder or by parseFrom.
 * toByteArray writes it with CodedOutputStream and leaves out fields at their default, so a zero
 * sequence with no value encodes to no bytes.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Value;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * message AckMessage { int32 sequence = 1; google.protobuf.Value value = 2; }
 */
public final class AckMessageOuterClass {
    private AckMessageOuterClass() {}

    public static final class AckMessage {
        private final int sequence;
        private final Value value;

        private AckMessage(Builder b) {
            sequence = b.sequence;
            value = b.value;
        }

        public int getSequence() { return sequence; }
        /**
         * An absent value reads as Value's default instance, so callers never get null.
         */
        public Value getValue() { return value != null ? value : Value.getDefaultInstance(); }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                // A zero sequence is not written, and a parser reads a missing field 1 back as
                // zero.
                if (sequence != 0) out.writeInt32(1, sequence);
                if (value != null) out.writeMessage(2, value);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // The writes go to an in-memory stream, so the checked IOException is rethrown as
                // an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        public static AckMessage parseFrom(byte[] bytes) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            Builder b = newBuilder();
            int tag;
            // readTag returns 0 at the end of input. tag >>> 3 gives the field number, and unknown
            // fields are skipped. If a field repeats, the last value read wins.
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: b.setSequence(in.readInt32()); break;
                    // The value is length-delimited, so its bytes are read whole and parsed as a
                    // message of their own.
                    case 2: b.setValue(Value.parseFrom(in.readBytes())); break;
                    default: in.skipField(tag);
                }
            }
            return b.build();
        }

        public static final class Builder {
            private int sequence;
            private Value value;

            public Builder setSequence(int v) { sequence = v; return this; }
            public Builder setValue(Value v) { value = v; return this; }

            public AckMessage build() {
                return new AckMessage(this);
            }
        }
    }
}
