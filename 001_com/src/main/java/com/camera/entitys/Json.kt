/*
 * Models a versioned taxonomy list parsed from JSON, where each taxon points to its parent by id
 * and can carry a score that newScore replaces in a copy.
 */
package com.camera.entitys

data class Json(
    val version: String,
    val data: List<Taxon>
) {
    data class Taxon(
        val id: Long,
        val rank: String, //taxon rank(subspecies, species, genus, family..)
        val label: Map<String, String>,
        val parent: Long?,
        val score: Double = 0.0
    ) {
        override fun toString(): String {
            return "$id $rank $label"
        }

        fun newScore(score: Double): Taxon {
            return this.copy(score = score)
        }
    }
}
