/*
 * Holds every money figure on one waybill together with the payment type and the date freight was
 * paid off. These cover freight totals split into origin and destination parts, cargo payments
 * collected or paid on the customer's behalf, fees, rebate, advance and insured value. Planned
 * amounts and their actual counterparts sit side by side as separate fields, and nothing here
 * computes one from the other or checks that parts sum to totals. All amounts are boxed Long
 * values, so any of them may be null until set.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.PaymentType;

import java.util.Date;

//运单价格 
public class TicketPrice extends BaseModel {
    private static final Long serialVersionUID = 1065336826906737615L;
    /**
     * The date freight was fully paid; as a java.util.Date it is mutable, and the getter returns
     * the stored object, so a caller holding it can change it in place.
     */
    private Date receiveFreightDate; 	//付清日期
    /**
     * Stored as a whole number; the class fixes no unit, so every caller must agree on one for all
     * the Long amounts here.
     */
    private Long freight;            //运费总价
    private Long receiveCargo;			//收取货款
    private Long payCargo;           //给客户代付货款
    /**
     * fromFreight and toFreight are the origin and destination shares of freight, but no code here
     * ties their sum to freight, so setting one does not update the others.
     */
    private Long fromFreight;        //起始运费总价
    private Long toFreight;            //目的运费总价
    private Long rebate;            //抽成
    private Long advance;            //垫付
    /**
     * The amount due on arrival; the fee on it is kept apart in deliveryCargoCharge.
     */
    private Long payCharge;    //到付
    private Long receiveCharge;    //代收
    private Long transferCharge;        //中转费
    private Long cargoValue;        //货物价值
    private Long insuranceFee;        //保险手续费
    /**
     * paymentForCargo is the cargo payment to collect and actualPaymentForCargo is the amount
     * actually paid; each is stored independently.
     */
    private Long paymentForCargo;    //代收货款
    /**
     * Despite the field name, its comment marks it as the fee on the advance, separate from the
     * advance amount itself.
     */
    private Long commission;        //垫付手续费 
    /**
     * Enum choice of payment method; null until set, with no default.
     */
    private PaymentType paymentType;    //支付方式
    private Long myFreight;            //我的收取运费
    /**
     * The actual-paid counterparts of the planned figures above; because the fields are boxed, a
     * null here stays distinct from 0.
     */
    private Long actualPaymentForCargo;    //实付货款
    private Long actualFreight;        //实付运费
    private Long actualFromFreight;    //实付起始运费
    private Long actualToFreight;        //实付目的运费
    private Long deliveryCargoCharge;	//到付手续费
    private Long receiveCargoCharge;	//第三方收货款
    

    public Long getReceiveCargo() {
        return receiveCargo;
    }

    public void setReceiveCargo(Long receiveCargo) {
        this.receiveCargo = receiveCargo;
    }

    public Long getPayCargo() {
        return payCargo;
    }

    public void setPayCargo(Long payCargo) {
        this.payCargo = payCargo;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public Long getMyFreight() {
        return myFreight;
    }

    public void setMyFreight(Long myFreight) {
        this.myFreight = myFreight;
    }

    public Long getFreight() {
        return freight;
    }

    public void setFreight(Long freight) {
        this.freight = freight;
    }

    public Long getRebate() {
        return rebate;
    }

    public void setRebate(Long rebate) {
        this.rebate = rebate;
    }

    public Long getAdvance() {
        return advance;
    }

    public void setAdvance(Long advance) {
        this.advance = advance;
    }

    public Long getCargoValue() {
        return cargoValue;
    }

    public void setCargoValue(Long cargoValue) {
        this.cargoValue = cargoValue;
    }

    public Long getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(Long insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public Long getPaymentForCargo() {
        return paymentForCargo;
    }

    public void setPaymentForCargo(Long paymentForCargo) {
        this.paymentForCargo = paymentForCargo;
    }

    public Long getCommission() {
        return commission;
    }

    public void setCommission(Long commission) {
        this.commission = commission;
    }

    public Long getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(Long transferCharge) {
        this.transferCharge = transferCharge;
    }

    public Long getActualPaymentForCargo() {
        return actualPaymentForCargo;
    }

    public void setActualPaymentForCargo(Long actualPaymentForCargo) {
        this.actualPaymentForCargo = actualPaymentForCargo;
    }

    public Long getActualFreight() {
        return actualFreight;
    }

    public void setActualFreight(Long actualFreight) {
        this.actualFreight = actualFreight;
    }

    public Long getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(Long payCharge) {
        this.payCharge = payCharge;
    }

    public Long getReceiveCharge() {
        return receiveCharge;
    }

    public void setReceiveCharge(Long receiveCharge) {
        this.receiveCharge = receiveCharge;
    }

	public Date getReceiveFreightDate() {
		return receiveFreightDate;
	}

	public void setReceiveFreightDate(Date receiveFreightDate) {
		this.receiveFreightDate = receiveFreightDate;
	}

	public Long getFromFreight() {
		return fromFreight;
	}

	public void setFromFreight(Long fromFreight) {
		this.fromFreight = fromFreight;
	}

	public Long getToFreight() {
		return toFreight;
	}

	public void setToFreight(Long toFreight) {
		this.toFreight = toFreight;
	}

	public Long getActualFromFreight() {
		return actualFromFreight;
	}

	public void setActualFromFreight(Long actualFromFreight) {
		this.actualFromFreight = actualFromFreight;
	}

	public Long getActualToFreight() {
		return actualToFreight;
	}

	public void setActualToFreight(Long actualToFreight) {
		this.actualToFreight = actualToFreight;
	}

	public Long getDeliveryCargoCharge() {
		return deliveryCargoCharge;
	}

	public void setDeliveryCargoCharge(Long deliveryCargoCharge) {
		this.deliveryCargoCharge = deliveryCargoCharge;
	}

	public Long getReceiveCargoCharge() {
		return receiveCargoCharge;
	}

	public void setReceiveCargoCharge(Long receiveCargoCharge) {
		this.receiveCargoCharge = receiveCargoCharge;
	}
	
}
