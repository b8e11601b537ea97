/*
 * Models a JSON array of records, each a flat set of registration, person, date and file fields.
 * Gson fills each item by reflection from the keys named in SerializedName, and callers read them
 * through the explicit getters. DOB and Reg.Date stay as the strings received, so any parsing or
 * formatting falls to the caller.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Being an ArrayList subclass with a fixed element type lets Gson deserialize a top-level array
 * directly into it.
 */
class BirthSmartServiceList : ArrayList<BirthSmartServiceList.BirthSmartServiceItem>(){
    /**
     * SerializedName maps keys with dots or spaces, such as Reg.No and Child Name, that could not
     * be Kotlin property names. The properties are private, so Kotlin generates no accessors that
     * would clash with the hand-written getX functions below. The generated equals still compares
     * all fifteen fields.
     */
    data class BirthSmartServiceItem(@SerializedName("SrNo") private val srNo: Int,
                                     @SerializedName("Reg.No") private val regNo: Int,
                                     @SerializedName("TempApplicationNo") private val tempApplicationNo: Int,
                                     @SerializedName("registrationunitvillage") private val registrationunitvillage: Int,
                                     @SerializedName("DOB") private val dOB: String,
                                     @SerializedName("Reg.Date") private val regDate: String,
                                     @SerializedName("Child Name") private val childName: String,
                                     @SerializedName("Father Name") private val fatherName: String,
                                     @SerializedName("Mother Name") private val motherName: String,
                                     @SerializedName("Gender") private val gender: String,
                                     @SerializedName("HashCode") private val hashCode: String,
                                     @SerializedName("Hospital") private val hospital: String,
                                     @SerializedName("Year") private val year: Int,
                                     @SerializedName("Download") private val download: String,
                                     @SerializedName("pdf") private val pdf: String) {

        /**
         * Every field except hashCode has a getter, and dOB is exposed as getDob.
         */
        fun getChildName(): String {
            return childName
        }

        fun getDob(): String {
            return dOB
        }

        fun getDownload(): String {
            return download
        }

        fun getFatherName(): String {
            return fatherName
        }

        fun getGender(): String {
            return gender
        }

        fun getHospital(): String {
            return hospital
        }

        fun getMotherName(): String {
            return motherName
        }

        fun getPdf(): String {
            return pdf
        }

        fun getRegDate(): String {
            return regDate
        }

        fun getRegNo(): Int {
            return regNo
        }

        fun getRegistrationUnitVillage(): Int {
            return registrationunitvillage
        }

        fun getSrNo(): Int {
            return srNo
        }

        fun getTempApplicationNo(): Int {
            return tempApplicationNo
        }

        fun getYear(): Int {
            return year
        }

        /**
         * Overrides the generated data-class text to list every field, including hashCode, which
         * has no getter.
         */
        override fun toString(): String {
            return "PojoBirthSmartServiceGetSetItem(srNo=" + srNo + ", regNo=" + regNo + ", tempApplicationNo=" +
                    tempApplicationNo + ", registrationunitvillage=" + registrationunitvillage + ", dOB=" + dOB +
                    ", regDate=" + regDate + ", childName=" + childName + ", fatherName=" + fatherName +
                    ", motherName=" + motherName + ", gender=" + gender + ", hashCode=" + hashCode + ", hospital=" +
                    hospital + ", year=" + year + ", download=" + download + ", pdf=" + pdf + ")"
        }
    }
}
