/*
 * Holds one consumer's details from a JSON object. These are company names, a consumer number, the
 * most recent transaction as a ConsumerBill and a list of ElectricityBill entries for earlier
 * ones.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GebConsumerInfo {

    @SerializedName("gebcmpname")
    private String gebcmpname;

    @SerializedName("company")
    private String company;

    @SerializedName("consnumber")
    private String consNumber;

    @SerializedName("LastTransaction")
    private ConsumerBill lastTransaction;

    /**
     * Filled only from the exact key "LastSixTrasaction" as written; it stays an empty list when
     * the reply lacks that key.
     */
    @SerializedName("LastSixTrasaction")
    private List<ElectricityBill> lastSixTransaction = new ArrayList<>();

    public String getGebcmpname() {
        return gebcmpname;
    }

    public List<ElectricityBill> getLastSixTransaction() {
        return lastSixTransaction;
    }

    public ConsumerBill getLastTransaction() {
        return lastTransaction;
    }


}
