/*
 * Plain data holder for one ad component: its name, a type code and the advertiser it belongs to.
 * AdFeaturesLoader queries these by type and hands them to ComponentIdResolver to find a package's
 * advertiser ids.
 */
package com.telrelix.joymobileappmonitoring.entity;

/**
 * One row of the ad component table. id and componentType can be set but have no getters here.
 */
public class AdComponent {

	private int id, componentType;
	private String componentName;
	private int advertiserId;

	public String getComponentName() {
		return componentName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public int getAdvertiserId() {
		return advertiserId;
	}

	public void setComponentType(int componentType) {
		this.componentType = componentType;
	}

	public void setAdvertiserId(int advertiserId) {
		this.advertiserId = advertiserId;
	}

}
