/*
 * Converts between org.json trees and Protobuf Struct, Value and ListValue messages, and builds a
 * few JSON or proto payloads for other SDK code. JSON goes to proto through structFromJsonString
 * and jsonToStruct, which send each value to a typed builder helper and recurse through
 * jsonObjectToValue and jsonArrayToValue. Proto goes back to JSON through structToJson,
 * structToJsonObject and listValueToJsonArray, which switch on each Value's kind case. The object
 * keeps no state, so calls need no order. The remaining helpers build an acknowledgement message,
 * a rectangle array, a LuxData result object and a request parameter object.
 */
package com.jallelor.sdk.public_json

import android.content.Context
import android.graphics.RectF
import com.google.protobuf.ListValue
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import com.jallelor.sdk.analysis.LuxData
import com.jallelor.sdk.core.SessionInfo
import com.jallelor.sdk.network.model.proto.AckMessageOuterClass
import com.jallelor.sdk.request.RequestParams
import org.json.JSONArray
import org.json.JSONObject

// Purpose: Houses raw Protobuf to JSON converters and vice versa
object ProtoJsonConverter {

    @JvmStatic
    fun structFromJsonString(str: String): Struct = jsonToStruct(str)

    // Purpose: Parses a JSON string into a Protobuf Struct message; values of unsupported types are skipped
    private fun jsonToStruct(str: String): Struct {
        // The JSONObject constructor throws JSONException when the text is not a JSON object, and
        // nothing here catches it.
        val json = JSONObject(str)
        val builder = Struct.newBuilder()
        // Every numeric JSON type matches Number and becomes a double, so a Long such as
        // 9007199254740993 is stored as 9007199254740992.0.
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                is Boolean -> builder.putFields(key, value.booleanToValue())
                is Number -> builder.putFields(key, value.numberToValue())
                is String -> builder.putFields(key, value.stringToValue())
                is JSONObject -> builder.putFields(key, value.jsonObjectToValue())
                is JSONArray -> builder.putFields(key, value.jsonArrayToValue())
                // JSONObject.NULL is matched by equality rather than by type and becomes a Struct
                // null value.
                JSONObject.NULL -> builder.putFields(key, emptyValue())
            }
        }
        return builder.build()
    }

    // Purpose: Converts a JSONObject to a Protobuf Value message holding a Struct
    private fun JSONObject.jsonObjectToValue(): Value {
        // A nested object is turned back into text and parsed again by jsonToStruct rather than
        // walked directly, so each nesting level costs one extra serialize and parse pass.
        val str = this.toString()
        val struct = jsonToStruct(str)
        return Value.newBuilder()
            .setStructValue(struct)
            .build()
    }

    private fun Boolean.booleanToValue(): Value = Value.newBuilder().setBoolValue(this).build()

    private fun Number.numberToValue(): Value = Value.newBuilder().setNumberValue(toDouble()).build()

    private fun String.stringToValue(): Value = Value.newBuilder().setStringValue(this).build()

    // Purpose: Creates a Protobuf Value holding a null
    private fun emptyValue(): Value = Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()

    @JvmStatic
    fun structToJson(struct: Struct): JSONObject = structToJsonObject(struct)

    // Purpose: Converts a Protobuf Struct message into a org.json.JSONObject
    private fun structToJsonObject(struct: Struct): JSONObject = JSONObject().apply {
        // Numbers always come out as Double, so a JSON input of 5 that passed through a Struct is
        // put back as 5.0.
        struct.fieldsMap.forEach { (key, value) ->
            when (value.kindCase) {
                Value.KindCase.STRUCT_VALUE -> put(key, structToJsonObject(value.structValue))
                Value.KindCase.BOOL_VALUE -> put(key, value.boolValue)
                Value.KindCase.NUMBER_VALUE -> put(key, value.numberValue)
                Value.KindCase.STRING_VALUE -> put(key, value.stringValue)
                Value.KindCase.NULL_VALUE -> put(key, JSONObject.NULL)
                Value.KindCase.LIST_VALUE -> put(key, listValueToJsonArray(value.listValue))
                // A Value with no kind set is written as JSON null, the same as an explicit null,
                // so the two cannot be told apart after conversion.
                Value.KindCase.KIND_NOT_SET -> put(key, JSONObject.NULL)
            }
        }
    }

    // Purpose: Converts a Protobuf ListValue message into a org.json.JSONArray
    private fun listValueToJsonArray(listValue: ListValue): JSONArray = JSONArray().apply {
        // The emptiness check only skips the loop, so an empty ListValue still yields an empty
        // JSONArray.
        if (listValue.valuesList.isNotEmpty()) {
            listValue.valuesList.forEach {
                when (it.kindCase) {
                    Value.KindCase.STRUCT_VALUE -> put(structToJsonObject(it.structValue))
                    Value.KindCase.BOOL_VALUE -> put(it.boolValue)
                    Value.KindCase.NUMBER_VALUE -> put(it.numberValue)
                    Value.KindCase.STRING_VALUE -> put(it.stringValue)
                    Value.KindCase.NULL_VALUE -> put(JSONObject.NULL)
                    // Nested lists recurse, so a ListValue holding [[1, 2], []] becomes the
                    // JSONArray [[1.0, 2.0], []].
                    Value.KindCase.LIST_VALUE -> put(listValueToJsonArray(it.listValue))
                    Value.KindCase.KIND_NOT_SET -> put(JSONObject.NULL)
                }
            }
        }
    }

    // Purpose: Converts a org.json.JSONArray into a Protobuf Value holding a ListValue; items of unsupported types are skipped
    private fun JSONArray.jsonArrayToValue(): Value {
        val values = ArrayList<Value>()
        for (i in 0 until length()) {
            val value = when (val item = get(i)) {
                is JSONObject -> item.jsonObjectToValue()
                is JSONArray -> item.jsonArrayToValue()
                is Number -> item.numberToValue()
                is Boolean -> item.booleanToValue()
                is String -> item.stringToValue()
                // JSON null entries come back from get as JSONObject.NULL and are kept as null
                // Values, unlike unsupported items.
                JSONObject.NULL -> emptyValue()
                else -> null
            }
            // Dropping an unsupported item shifts the later items down, so skipping item 1 of
            // three moves item 2 to index 1.
            if (value != null) {
                values.add(value)
            }
        }
        return Value.newBuilder()
            .setListValue(ListValue.newBuilder().addAllValues(values))
            .build()
    }

    // Purpose: Creates a jalleLor AckMessage proto type
    @JvmStatic
    fun buildAckMessage(
        received: Long, sequence: Int
    ): AckMessageOuterClass.AckMessage {
        // The received count is carried as a double in a field named received, so values above
        // 2^53 lose precision, while sequence is set as an int.
        val struct = Struct.newBuilder()
            .putFields(
                "received", Value.newBuilder()
                    .setNumberValue(received.toDouble())
                    .build()
            )
            .build()
        val value = Value.newBuilder().setStructValue(struct).build()
        return AckMessageOuterClass.AckMessage.newBuilder()
            .setSequence(sequence)
            .setValue(value)
            .build()
    }

    // Purpose: Converts a RectF into a org.json.JSONArray of left, top, width and height
    @JvmStatic
    fun rectToJsonArray(rectF: RectF): JSONArray = JSONArray().apply {
        // Width and height are derived from the edges, so RectF(10, 20, 110, 70) becomes [10.0,
        // 20.0, 100.0, 50.0].
        put(rectF.left.toDouble())
        put(rectF.top.toDouble())
        put(rectF.width().toDouble())
        put(rectF.height().toDouble())
    }

    // Purpose: Converts a LuxData into a org.json.JSONObject
    @JvmStatic
    fun LuxData.configToJson(): JSONObject {
        val json = JSONObject()
        // The object is filled only by MeasurementJsonWriter.writeResultFields with this LuxData
        // as its source, and this function adds no fields of its own.
        MeasurementJsonWriter.writeResultFields(json, this)
        return json
    }

    // Purpose: Converts the request parameters into a org.json.JSONObject
    @JvmStatic
    fun buildRequestParamsJson(context: Context, value: String, sessionInfo: SessionInfo): JSONObject {
        val params = RequestParams.build(context, value, sessionInfo)
        // The !! throws NullPointerException when RequestParams.build returns null, so no JSON is
        // returned in that case.
        return JSONObject(params!!)
    }
}
