/*
 * A plain mutable holder for three per-kind message counts, one int per kind; each starts at 0,
 * and the setters store any value, negatives included, without checks.
 */
package com.zaldalor.pinan.mine.notify.bean;

public class MessageCountBean {
	private int notificationNumber;//通告通知数量
	private int vehicleNumber;//车辆提醒数量
	private int securityNumber;//行程安全数量

	public int getNotificationNumber() {
		return notificationNumber;
	}

	public void setNotificationNumber(int notificationNumber) {
		this.notificationNumber = notificationNumber;
	}

	public int getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(int vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public int getSecurityNumber() {
		return securityNumber;
	}

	public void setSecurityNumber(int securityNumber) {
		this.securityNumber = securityNumber;
	}

	@Override
	public String toString() {
		// Prints all three counts on one line, for example MessageCountBean{notificationNumber=2,
		// vehicleNumber=0, securityNumber=5}.
		return "MessageCountBean{" +
				"notificationNumber=" + notificationNumber +
				", vehicleNumber=" + vehicleNumber +
				", securityNumber=" + securityNumber +
				'}';
	}
}
