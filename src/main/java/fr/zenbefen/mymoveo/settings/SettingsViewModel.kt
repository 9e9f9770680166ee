/*
 * Flattens a list of settings sections into one ordered list of items that a list UI reads by
 * position. Each section becomes a header, then one item per option, then a footer if it has a
 * sub-description. The list is built once, at construction. The items wrap the same mutable
 * ChoiceData and RangeData objects the sections hold, so a selection made through an item also
 * shows in its section. Selecting a choice clears its section, marks the choice and calls the
 * section's callback, then the listener.
 */
package fr.zenbefen.mymoveo.settings

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.desc.plus

import fr.zenbefen.okeeneabeaconsfinder.MR

class SettingsViewModel(
    val title: StringDesc,
    private val sections: List<Section>
) {

    var listener: Listener? = null
    /**
     * Built only once, so a later reassignment of a Section's options is not reflected in the
     * items.
     */
    private var items: List<Item> = createItemsFromSections()

    val numberOfItems: Int
        get() = items.size

    fun itemAtPosition(position: Int): Item {
        return items[position]
    }

    /**
     * A negative position is ignored, and a position past the end throws from the list lookup.
     * Headers, footers and ranges change nothing, yet the listener is still notified.
     */
    fun selectOptionAt(position: Int) {
        if (position < 0) return

        val choice = itemAtPosition(position) as? Choice

        // Clearing the whole section before selecting keeps one choice per section. For example,
        // with A selected and B picked, A is cleared and then B is set. Ranges are unaffected,
        // since their deselect does nothing.
        choice?.section?.deselectAllOptions()
        choice?.select()

        listener?.settingsViewModelDidUpdate(this)
    }

    private fun createItemsFromSections(): List<Item> {
        val items = mutableListOf<Item>()
        sections.forEach { section ->
            items += Header(section.title, section.subtitle)
            // The index counts every option in the section, ranges included, so it matches the
            // option's place in section.options. For example, options [Range, ChoiceA, ChoiceB]
            // give ChoiceB index 2 for the callbacks.
            section.options.withIndex()
                .forEach { (index, option) ->

                    when (val data = option.data) {
                        is ChoiceData   -> items += Choice(data, index, section)
                        is RangeData    -> items += Range(data, index, section)
                    }
                }

            // The header is always added, even when its title and subtitle are both null, but the
            // footer only appears when a sub-description exists.
            section.subDescription?.let {
                items += Footer(it)
            }
        }

        return items
    }

    sealed class Item


    data class Header(
        val title: StringDesc?,
        val description: StringDesc?
    ) : Item()


    data class Footer(val subDescription: StringDesc?) : Item()


    data class Choice(
        private val option: ChoiceData,
        private val index: Int,
        internal val section: Section
    ) : Item() {

        val selected: Boolean
            get() = option.isSelected

        val title: StringDesc
            get() = option.title

        val description: StringDesc?
            get() = option.subtitle

        /**
         * Read from the option each time, so it follows a later select().
         */
        val accessibilityValue: StringDesc get() = if (selected) {
            // For example, title "Fast" with subtitle "Saves power" reads "Fast. Saves power. "
            // followed by the selected-state string.
            option.accessibilityValue + ". ".desc() + MR.strings.Settings_accessibilityValue_whenOption_isSelected.desc()
        } else {
            option.accessibilityValue
        }

        internal fun select() {
            option.select()
            // The callback receives the option's index within its section, not the item's position
            // in the flattened list.
            section.onOptionSelected?.invoke(index)
        }
    }

    data class Range(
        private val data: RangeData,
        private val index: Int,
        internal val section: Section,
    ) : Item() {

        val minimumValueText: StringDesc
            get() = data.leftText

        val maximumValueText: StringDesc
            get() = data.rightText

        val minimumValue: Int
            get() = data.minimumValue

        val maximumValue: Int
            get() = data.maximumValue

        val accessibilityLabel: StringDesc
            get() = data.accessibilityLabel

        val value: Int
            get() = data.value

        internal fun changeValue(value: Int) {
            // This stores the new value without any check against the minimum and maximum, and it
            // does not notify the listener.
            data.value = value
            section.onRangeSelected?.invoke(value.toFloat(), index)
        }
    }

    data class Section(
        var title: StringDesc? = null,
        var subtitle: StringDesc? = null,
        var subDescription: StringDesc? = null,
        var options: List<Option> = emptyList(),
        var onOptionSelected: ((Int) -> Unit)? = null,
        var onRangeSelected: ((Float, Int) -> Unit)? = null
    ) {
        // Deselect all `Option`
        fun deselectAllOptions() {
            options.forEach { option ->
                option.deselect()
            }
        }
    }

    data class Option(
        val data: OptionData
    ) {
        /**
         * We deselect only `Choice`. (e.g There is nothing to deselect here for `RangeData`)
         */
        fun deselect() {
            data.deselect()
        }

        companion object {
            fun choice(
                title: StringDesc,
                subtitle: StringDesc?,
                isSelected: Boolean
            ): Option {

                return Option(ChoiceData(
                    title,
                    subtitle,
                    isSelected
                ))
            }

            fun range(
                minimumValueText: StringDesc,
                maximumValueText: StringDesc,
                minimumValue: Int,
                maximumValue: Int,
                accessibilityLabel: StringDesc,
                value: Int
            ): Option {

                return Option(RangeData(
                    minimumValueText,
                    maximumValueText,
                    minimumValue,
                    maximumValue,
                    accessibilityLabel,
                    value
                ))
            }
        }
    }

    sealed class OptionData {
        /**
         * The default does nothing, so RangeData has no selection state to clear.
         */
        open fun deselect() {}
    }

    data class ChoiceData(
        var title: StringDesc,
        var subtitle: StringDesc?,
        var isSelected: Boolean
    ) : OptionData() {

        val accessibilityValue: StringDesc
            get() = subtitle?.let { title + ". ".desc() + it } ?: title

        override fun deselect() {
            isSelected = false
        }

        fun select() {
            isSelected = true
        }
    }

    data class RangeData(
        val leftText: StringDesc,
        val rightText: StringDesc,
        val minimumValue: Int,
        val maximumValue: Int,
        var accessibilityLabel: StringDesc,
        var value: Int
    ) : OptionData()

    interface Listener {
        fun settingsViewModelDidUpdate(viewModel: SettingsViewModel)
    }

    companion object
}
