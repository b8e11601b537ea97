/*
 * Holds one instruction tied to a service, with GU and EN text variants from JSON; only the EN
 * text has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ServiceInstruction {

    @SerializedName("ServiceInstructionID")
    private String serviceInstructionID;

    @SerializedName("ServiceID")
    private String serviceID;

    @SerializedName("InstructionGU")
    private String instructionGU;

    @SerializedName("InstructionEN")
    private String instructionEN;

    @SerializedName("InstructionID")
    private String instructionID;

    public String getInstructionEN() {
        return instructionEN;
    }
}
