/*
 * Bundles the records used for activation in one object: a Car, a UserDriverLicense, a list of
 * UserInsurance and a UserDeposit. Each field stays null until its setter runs, and toString
 * prints each part through that part's own toString.
 */
package com.zaldalor.pinan.bean.device.activate;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.UserDeposit;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.basemodule.bean.UserInsurance;

import java.util.List;

public class DeviceActivateInfoBean {
    private Car vehicle;
    private UserDriverLicense driver;
    /**
     * The insurance list may be null, empty or hold several entries. The setter keeps the given
     * reference rather than a copy.
     */
    private List<UserInsurance> insurance;
    private UserDeposit deposit;

    public Car getVehicle() {
        return vehicle;
    }

    public void setVehicle(Car vehicle) {
        this.vehicle = vehicle;
    }

    public UserDriverLicense getDriver() {
        return driver;
    }

    public void setDriver(UserDriverLicense driver) {
        this.driver = driver;
    }

    public List<UserInsurance> getInsurance() {
        return insurance;
    }

    public void setInsurance(List<UserInsurance> insurance) {
        this.insurance = insurance;
    }

    public UserDeposit getDeposit() {
        return deposit;
    }

    public void setDeposit(UserDeposit deposit) {
        this.deposit = deposit;
    }

    @Override
    public String toString() {
        return "DeviceActivateInfoBean{" +
                "vehicle=" + vehicle +
                ", driver=" + driver +
                ", insurance=" + insurance +
                ", deposit=" + deposit +
                '}';
    }
}
