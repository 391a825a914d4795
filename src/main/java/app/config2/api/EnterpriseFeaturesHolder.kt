/*
 * A single shared, mutable slot for EnterpriseFeatures that stays null until assigned.
 */
package app.config2.api

import app.config2.EnterpriseFeatures

object EnterpriseFeaturesHolder {

    var enterpriseFeatures: EnterpriseFeatures? = null

}
