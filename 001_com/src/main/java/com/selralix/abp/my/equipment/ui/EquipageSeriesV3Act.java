package com.selralix.abp.my.equipment.ui;

/**
 * A brand's gear (in the category it was reached from, when there is one): the same list as
 * EquipmentListV3Act, filtered by the brand under "object".
 */
public class EquipageSeriesV3Act extends EquipmentListV3Act {
}
