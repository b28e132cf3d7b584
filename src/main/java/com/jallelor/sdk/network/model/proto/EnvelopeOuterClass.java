/*
 * Encodes and decodes the socket frame in protobuf wire format: an id, a type name, a JSON string,
 * raw bytes, a status code and an optional nested acknowledgement. Builders start each field at
 * its default (zero, empty string, empty bytes, OK, no ack). toByteArray compares against those
 * defaults and writes only the fields that differ. parseFrom walks the tags into a Builder and
 * builds an immutable Envelope. The ack is nested by writing AckMessage's own bytes with a length
 * prefix and reading them back with AckMessage.parseFrom.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The liveness socket's frame: every binary WebSocket message is one Envelope in protobuf wire
 * format. message Envelope { int32 id = 1; string type = 2; string json = 3;
 * bytes data = 4; StatusCode status = 5; AckMessage ack = 6; }
 */
public final class EnvelopeOuterClass {
    private EnvelopeOuterClass() {}

    /**
     * Each constant's number is the wire value of field 5, and getNumber is what toByteArray
     * writes.
     */
    public enum StatusCode {
        OK(0),
        CLIENT_ABORT(1),
        SERVER_ABORT(2);

        private final int number;

        StatusCode(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * A number with no matching constant falls back to OK instead of failing, so a status of 7
         * reads as OK.
         */
        public static StatusCode forNumber(int number) {
            for (StatusCode code : values()) {
                if (code.number == number) return code;
            }
            return OK;
        }
    }

    public static final class Envelope {
        private final int id;
        private final String type;
        private final String json;
        private final ByteString data;
        private final StatusCode status;
        private final AckMessageOuterClass.AckMessage ack;

        private Envelope(Builder b) {
            id = b.id;
            type = b.type;
            json = b.json;
            data = b.data;
            status = b.status;
            ack = b.ack;
        }

        public int getId() { return id; }
        public String getType() { return type; }
        public String getJson() { return json; }
        public ByteString getData() { return data; }
        public StatusCode getStatus() { return status; }
        /**
         * The ack is the only nullable field; hasAck tells whether field 6 was present.
         */
        public boolean hasAck() { return ack != null; }
        public AckMessageOuterClass.AckMessage getAck() { return ack; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (id != 0) out.writeInt32(1, id);
                // The Builder's type, json and data must not be set to null, because these checks
                // call isEmpty on each of them.
                if (!type.isEmpty()) out.writeString(2, type);
                if (!json.isEmpty()) out.writeString(3, json);
                if (!data.isEmpty()) out.writeBytes(4, data);
                // OK is the default and is not written; CLIENT_ABORT goes out as enum value 1
                // under field 5.
                if (status != StatusCode.OK) out.writeEnum(5, status.getNumber());
                // writeByteArray adds a length prefix, which is the same framing as a nested
                // message, and parseFrom's readByteArray reads it back.
                if (ack != null) out.writeByteArray(6, ack.toByteArray());
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Envelope parseFrom(byte[] bytes) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            Builder b = newBuilder();
            int tag;
            // tag >>> 3 drops the three wire-type bits. For example, tag 26 is field 3 with wire
            // type 2, which is the json string.
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: b.setId(in.readInt32()); break;
                    case 2: b.setType(in.readString()); break;
                    case 3: b.setJson(in.readString()); break;
                    case 4: b.setData(in.readBytes()); break;
                    case 5: b.setStatus(StatusCode.forNumber(in.readEnum())); break;
                    case 6: b.setAck(AckMessageOuterClass.AckMessage.parseFrom(in.readByteArray())); break;
                    // Unknown fields are skipped using the wire type held in the tag.
                    default: in.skipField(tag);
                }
            }
            return b.build();
        }

        /**
         * These defaults are the unset values that toByteArray leaves out.
         */
        public static final class Builder {
            private int id;
            private String type = "";
            private String json = "";
            private ByteString data = ByteString.EMPTY;
            private StatusCode status = StatusCode.OK;
            private AckMessageOuterClass.AckMessage ack;

            public Builder setId(int value) { id = value; return this; }
            public Builder setType(String value) { type = value; return this; }
            public Builder setJson(String value) { json = value; return this; }
            public Builder setData(ByteString value) { data = value; return this; }
            public Builder setStatus(StatusCode value) { status = value; return this; }
            public Builder setAck(AckMessageOuterClass.AckMessage value) { ack = value; return this; }

            public Envelope build() {
                return new Envelope(this);
            }
        }
    }
}
