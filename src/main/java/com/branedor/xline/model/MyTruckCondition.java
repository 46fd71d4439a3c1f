/*
 * Carries truck fields (use type, property type, ship type, engine number and owner ID card
 * number) as plain properties with matching getters and setters, with no checks and no derived
 * values.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.PropertyType;
import com.branedor.xline.enums.ShipType;

public class MyTruckCondition extends BaseModel {
    private static final long serialVersionUID = -4311220007921782150L;
    private String truckUseType;
    private PropertyType propertyType;
    /**
     * The bean property built from these accessors is named shipeType, so any mapping by property
     * name must use that spelling.
     */
    private ShipType shipeType;
    private String engineNumber;
    private String ownerIdCardNo;

    public String getTruckUseType() {
        return truckUseType;
    }

    public void setTruckUseType(String truckUseType) {
        this.truckUseType = truckUseType;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public ShipType getShipeType() {
        return shipeType;
    }

    public void setShipeType(ShipType shipeType) {
        this.shipeType = shipeType;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getOwnerIdCardNo() {
        return ownerIdCardNo;
    }

    public void setOwnerIdCardNo(String ownerIdCardNo) {
        this.ownerIdCardNo = ownerIdCardNo;
    }

}
