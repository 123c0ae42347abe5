/*
 * Backs the elevator panel row in a list: a starting floor, a list of destination floors and the
 * index of the chosen destination. setSelectedFloor and update change this state and then redraw
 * through refreshViews. refreshViews returns early until bind has stored a view binding, so state
 * set before binding is shown at the next bind. Clicks are passed back through the three
 * constructor callbacks: picking a destination, calling the elevator, or refreshing.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowBraxosElevatorBinding
import com.dalteza.fusionapplication.feature.braxos.data.BraxosFloor
import com.dalteza.fusionapplication.feature.braxos.data.BraxosFloorWithRegion
import com.dalteza.fusionapplication.utility.Utility

data class BraxosElevatorItem(
    var fromLevel: BraxosFloor?,
    var floors: List<BraxosFloorWithRegion>,
    private val onDestinationFloorClicked: (List<Selection>) -> Unit,
    private val onCallClicked: (BraxosFloorWithRegion) -> Unit,
    private val onRefreshClicked: () -> Unit
) : AdapterItem<RowBraxosElevatorBinding>() {

    private var binding: RowBraxosElevatorBinding? = null
    override val layoutRes: Int
        get() = R.layout.row_braxos_elevator
    override var itemId: String = "elevatorPanel"

    /**
     * Built in the same order as floors, so a position in this list is the same position in
     * floors. update rebuilds it when floors changes.
     */
    private var floorsAsSelection = floors.asSelections()
    /**
     * -1 means no destination has been chosen.
     */
    private var selectedIndex = -1
    /**
     * Any index outside floors gives null. With three floors, index 3 or -1 gives null.
     */
    private val selectedLevel: BraxosFloorWithRegion?
        get() = if(selectedIndex <0 || selectedIndex >= floors.size) null else floors[selectedIndex]

    fun getSelectedFloor(): Int = selectedIndex

    fun setSelectedFloor(position: Int) {
        selectedIndex = position
        refreshViews()
    }

    fun update(newFromFloor: BraxosFloor?, newFloors: List<BraxosFloorWithRegion>) {
        fromLevel = newFromFloor
        // The old choice is read before floors is replaced, so it still points into the old list.
        val selected = selectedLevel
        floors = newFloors
        floorsAsSelection = newFloors.asSelections()
        // The choice is looked up again by equality in the new list. If it is missing, indexOf
        // gives -1 and the choice is cleared. If nothing was chosen, the index stays as it was.
        if(selected != null)
            selectedIndex = floors.indexOf(selected)
        refreshViews()
    }

    override fun initializeViewBinding(view: View): RowBraxosElevatorBinding = RowBraxosElevatorBinding.bind(view)

    private fun refreshViews() {
        // Before bind there is no view, so the change is only kept in state.
        val safeBinding = binding ?: return

        val toFloor = selectedLevel
        // Copying the mutable property to a local lets the null checks below smart-cast it.
        val fromLevel = fromLevel
        safeBinding.fromFloor.text = fromLevel?.floorMarking
        safeBinding.toFloor.text = toFloor?.floorMarking ?: safeBinding.root.context.getString(R.string.braxos_empty_to_floor)
        // The destination field is active only when there is a starting floor and at least one
        // destination to pick from.
        if(fromLevel != null && floors.isNotEmpty()) {
            safeBinding.toFloor.isEnabled = true
            safeBinding.toFloor.setOnClickListener {
                onDestinationFloorClicked(floorsAsSelection)
            }
        } else {
            safeBinding.toFloor.isEnabled = false
        }

        // Calling is allowed only when both a starting floor and a destination are known. The
        // listener captures that destination.
        if(fromLevel != null && toFloor != null) {
            safeBinding.call.isEnabled = true
            safeBinding.call.updateButtonColor("")
            safeBinding.call.setOnClickListener {
                onCallClicked(toFloor)
            }
        } else {
            safeBinding.call.isEnabled = false
            safeBinding.call.updateButtonColor(safeBinding.call.context.getString(R.string.material_btn_color_disabled))
        }

        val context = safeBinding.root.context
        val cbreConfig = Utility.getCbreConfig(context)
        // Both floor fields get a transparent fill and a grey 1dp border, using the theme's input
        // corner radius.
        Utility.setDrawableColorRadiusAndBorderWidth(context.getColor(android.R.color.transparent),
            safeBinding.fromFloor.background,
            context.getColor(R.color.disabled_grey),
            cbreConfig.theme.form_input_border_radius,
            Utility.getPixelFromDp(1f, context))
        Utility.setDrawableColorRadiusAndBorderWidth(context.getColor(android.R.color.transparent),
            safeBinding.toFloor.background,
            context.getColor(R.color.disabled_grey),
            cbreConfig.theme.form_input_border_radius,
            Utility.getPixelFromDp(1f, context))

        safeBinding.refresh.setOnClickListener { onRefreshClicked() }
    }

    /**
     * Keeps the binding so later update and setSelectedFloor calls can redraw the row.
     */
    override fun bind(viewBinding: RowBraxosElevatorBinding, position: Int) {
        binding = viewBinding
        refreshViews()
    }

    private fun List<BraxosFloorWithRegion>.asSelections(): List<Selection> =
        this.map { Selection(it.floorMarking, null) }
}
