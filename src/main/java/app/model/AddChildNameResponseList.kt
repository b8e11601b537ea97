/*
 * Models a JSON array reply, with Gson mapping each element's keys onto one item.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList with a fixed element type lets Gson parse a top-level array straight into
 * this class.
 */
class AddChildNameResponseList : ArrayList<AddChildNameResponseList.AddChildNameResponseItem>(){
    data class AddChildNameResponseItem(@SerializedName("RequestId") private val requestId: String,
                                        @SerializedName("TempApplicationNumber") private val tempApplicationNumber: Int,
                                        @SerializedName("result") val result: String) {

        override fun toString(): String {
            return "PojoAddChildNameBirthResponseItem(requestId=" + requestId + ", tempApplicationNumber=" +
                    tempApplicationNumber + ", result=" + result + ")"
        }
    }
}
