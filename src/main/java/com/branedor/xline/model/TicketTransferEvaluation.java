/*
 * Holds only an average score, a nullable Double that stays null until it is set.
 */
package com.branedor.xline.model;

public class TicketTransferEvaluation extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Double averageScore;
	public Double getAverageScore() {
		return averageScore;
	}
	public void setAverageScore(Double averageScore) {
		this.averageScore = averageScore;
	}
}
