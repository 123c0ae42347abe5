package com.dallanex.kastlesdk.services.api.model.networkresponse;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represent the network data used to get card details.
 */
@Entity(tableName = "card_details")
public class KSCardDetailsNetworkData {

    @SerializedName("ExternalNumber")
    @Expose
    @ColumnInfo(name = "externalNumber")
    private String ExternalNumber;

    /**
     * CardID is text while CardNumber is an Integer; values are kept as the server types them.
     */
    @SerializedName("CardID")
    @Expose
    @ColumnInfo(name = "cardId")
    private String CardID;

    @SerializedName("VirtualCard")
    @Expose
    @ColumnInfo(name = "virtualCard")
    private String VirtualCard;

    /**
     * Primary key of card_details: two cards with the same CardFormatID map to the same row key.
     */
    @SerializedName("CardFormatID")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "cardFormatId")
    private Integer cardFormatId;

    /**
     * Boxed Integers: a key missing from the response leaves null, not 0.
     */
    @SerializedName("CityCode")
    @Expose
    @ColumnInfo(name = "cityCode")
    private Integer cityCode;

    @SerializedName("OfflineCode")
    @Expose
    @ColumnInfo(name = "offlineCode")
    private Integer offlineCode;

    @SerializedName("CardNumber")
    @Expose
    @ColumnInfo(name = "cardNumber")
    private Integer cardNumber;

    @SerializedName("SourceGuid")
    @Expose
    @ColumnInfo(name = "sourceGuid")
    private String sourceGuid;

    public Integer getBitCount() {
        return bitCount;
    }

    public void setBitCount(Integer bitCount) {
        this.bitCount = bitCount;
    }

    /**
     * Declared after its accessors but stored as column bitCount and read from key BitCount like
     * the rest.
     */
    @SerializedName("BitCount")
    @Expose
    @ColumnInfo(name = "bitCount")
    private Integer bitCount;

    public String getSourceGuid() {
        return sourceGuid;
    }

    public void setSourceGuid(String sourceGuid) {
        this.sourceGuid = sourceGuid;
    }

    /**
     * This method returns external number.
     *
     * @return external number.
     */
    public String getExternalNumber() {
        return ExternalNumber;
    }

    /**
     * This method returns cardId.
     *
     * @return card id.
     */
    public String getCardID() {
        return CardID;
    }

    /**
     * This method returns virtualCard.
     *
     * @return virtualCard.
     */
    public String getVirtualCard() {
        return VirtualCard;
    }

    /**
     * This method set external number.
     *
     * @param externalNumber .
     */
    public void setExternalNumber(String externalNumber) {
        ExternalNumber = externalNumber;
    }


    /**
     * This method set card id.
     *
     * @param cardId .
     */
    public void setCardID(String cardId) {
        CardID = cardId;
    }

    /**
     * This method set virtualCard.
     *
     * @param virtualCard .
     */

    public void setVirtualCard(String virtualCard) {
        VirtualCard = virtualCard;
    }

    /**
     * This method returns card format id.
     *
     * @return cardFormatId.
     */

    public Integer getCardFormatId() {
        return cardFormatId;
    }

    /**
     * This method set card format id.
     *
     * @param cardFormatId .
     */

    public void setCardFormatId(Integer cardFormatId) {
        this.cardFormatId = cardFormatId;
    }

    /**
     * This method returns city code.
     *
     * @return cityCode.
     */

    public Integer getCityCode() {
        return cityCode;
    }

    /**
     * This method set city code.
     *
     * @param cityCode .
     */

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * This method returns offline  code.
     *
     * @return offline code.
     */

    public Integer getOfflineCode() {
        return offlineCode;
    }

    /**
     * This method set offline code.
     *
     * @param offlineCode .
     */

    public void setOfflineCode(Integer offlineCode) {
        this.offlineCode = offlineCode;
    }

    /**
     * This method returns card number.
     *
     * @return card Number.
     */

    public Integer getCardNumber() {
        return cardNumber;
    }

    /**
     * This method set card number.
     *
     * @param cardNumber .
     */

    public void setCardNumber(Integer cardNumber) {
        this.cardNumber = cardNumber;
    }
}
