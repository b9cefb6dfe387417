/*
 * Holds eleven public string fields as a Serializable bean, each with a matching getter and setter
 * and no other logic. Values are stored exactly as given, with no parsing, checks or defaults.
 */
package com.jalvovio.advisor.bean;

import java.io.Serializable;

public class Propert implements Serializable{
	/**
	 * Fields are public, so code may bypass the accessors; both routes read and write the same
	 * value.
	 */
	public  String sex;
	public  String leixing;
	public  String fengxian;
	public  String work;
	public  String zichan;
	public  String souyi;
	public  String mubiao;
	/**
	 * time is plain text like every other field; nothing converts it to a date or duration, and
	 * null is accepted.
	 */
	public  String time;
	public  String bili;
	public  String geren;
	public  String shouru;
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLeixing() {
		return leixing;
	}
	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}
	public String getFengxian() {
		return fengxian;
	}
	public void setFengxian(String fengxian) {
		this.fengxian = fengxian;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getZichan() {
		return zichan;
	}
	public void setZichan(String zichan) {
		this.zichan = zichan;
	}
	public String getSouyi() {
		return souyi;
	}
	public void setSouyi(String souyi) {
		this.souyi = souyi;
	}
	public String getMubiao() {
		return mubiao;
	}
	public void setMubiao(String mubiao) {
		this.mubiao = mubiao;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBili() {
		return bili;
	}
	public void setBili(String bili) {
		this.bili = bili;
	}
	public String getGeren() {
		return geren;
	}
	public void setGeren(String geren) {
		this.geren = geren;
	}
	public String getShouru() {
		return shouru;
	}
	public void setShouru(String shouru) {
		this.shouru = shouru;
	}
	
}
