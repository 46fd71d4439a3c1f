/*
 * Carries summed figures over a set of waybills: ticket and piece counts, my freight, cargo
 * payments, freight totals split by payment arrangement, advance and rebate totals, and total
 * weight and volume. The values are stored as given, and nothing here adds them up. The totals and
 * the per-arrangement freights are only as consistent as the code that fills them.
 */
package com.branedor.xline.model;

public class TicketTotal extends BaseModel {

	private static final long serialVersionUID = -1163601196243915249L;
	
    /**
     * Counts and money totals use boxed Long, so a total that was never set reads as null rather
     * than 0.
     */
    private Long ticketCount;   //运单数合计
    private Long cargoCount;    //货品数量合计
    private Long freight;        //我的运费合计(freight)
    private Long paymentForCargo; //货款合计（paymentForCargo）
    /**
     * The five freight fields from here down split freight by payment arrangement; no code here
     * checks that they add up to freight.
     */
    private Long pickUpPayFreight;        //提货自送运费合计
    private Long orderPayFreight;            //约定付款运费合计
    private Long returnTicketPayFreight;        //返单付款运费合计
    private Long cargoMoneyPayFreight;        //先付货款运费合计
    private Long monthlyPayFreight;        //月结运费合计（monthlyPayFreight）
    private Long advance;		//垫付合计(advance)
    private Long rebate;		//抽成合计(rebate)
    /**
     * Weight and volume are Float while the other totals are Long, so fractional values fit here,
     * with float rounding on large sums.
     */
    private Float weight;		//总重量(weight)
    /**
     * The field and its accessors keep the spelling cuabge, so the bean property is cuabge.
     */
    private Float cuabge;		//总体积(cuabge)

	public Long getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(Long ticketCount) {
		this.ticketCount = ticketCount;
	}

	public Long getCargoCount() {
		return cargoCount;
	}

	public void setCargoCount(Long cargoCount) {
		this.cargoCount = cargoCount;
	}

	public Long getFreight() {
		return freight;
	}

	public void setFreight(Long freight) {
		this.freight = freight;
	}

	public Long getPaymentForCargo() {
		return paymentForCargo;
	}

	public void setPaymentForCargo(Long paymentForCargo) {
		this.paymentForCargo = paymentForCargo;
	}

	public Long getPickUpPayFreight() {
		return pickUpPayFreight;
	}

	public void setPickUpPayFreight(Long pickUpPayFreight) {
		this.pickUpPayFreight = pickUpPayFreight;
	}

	public Long getOrderPayFreight() {
		return orderPayFreight;
	}

	public void setOrderPayFreight(Long orderPayFreight) {
		this.orderPayFreight = orderPayFreight;
	}

	public Long getReturnTicketPayFreight() {
		return returnTicketPayFreight;
	}

	public void setReturnTicketPayFreight(Long returnTicketPayFreight) {
		this.returnTicketPayFreight = returnTicketPayFreight;
	}

	public Long getCargoMoneyPayFreight() {
		return cargoMoneyPayFreight;
	}

	public void setCargoMoneyPayFreight(Long cargoMoneyPayFreight) {
		this.cargoMoneyPayFreight = cargoMoneyPayFreight;
	}

	public Long getMonthlyPayFreight() {
		return monthlyPayFreight;
	}

	public void setMonthlyPayFreight(Long monthlyPayFreight) {
		this.monthlyPayFreight = monthlyPayFreight;
	}

	public Long getAdvance() {
		return advance;
	}

	public void setAdvance(Long advance) {
		this.advance = advance;
	}

	public Long getRebate() {
		return rebate;
	}

	public void setRebate(Long rebate) {
		this.rebate = rebate;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Float getCuabge() {
		return cuabge;
	}

	public void setCuabge(Float cuabge) {
		this.cuabge = cuabge;
	}
}
