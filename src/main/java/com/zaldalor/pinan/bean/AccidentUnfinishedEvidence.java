/*
 * Plain holder for an accident record whose evidence is unfinished, with ids, time strings, and
 * step and state codes; it has no behavior of its own.
 */
package com.zaldalor.pinan.bean;

public class AccidentUnfinishedEvidence {
	public String assistanceStartTime;
	public int trafficHandleState;
	public int policeAssistance;
	public int reportStep;
	public int id;
	public int uid;
	public String accidentTime;
	public int dutyCategoryId;
	// 类型：2：交警出警  3：自己报案 ,4,自动报案
	public int type;
	// 数据来源类型
	public int sourceType;
	// 处警编号
	public int policeTreatmentId;
	public String serverTime;
	public int categoryId;


}
