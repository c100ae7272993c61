/*
 * Builds a titled group of checkbox cells from styled XML attributes. A text array becomes one
 * CheckboxCellView per entry, stacked in a container with thin inset separators between them. Each
 * cell gets its list index as its view id, and those ids are recorded in cellIds so setCheckedCell
 * can later mark one cell by position. A tap on a cell reports its index through
 * onClickCellAction. Callers replace that action after construction; the default does nothing.
 */
package com.alrorio.author.connect.views.customview.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.util.ScreenUtil
import ui.permission.CheckboxCellView

class GroupCellsWithCheckbox(context: Context, attributeSet: AttributeSet) : LinearLayoutCompat(context, attributeSet) {

    companion object

    /**
     * Created on first use, inside addCells during init.
     */
    private val screenUtil: ScreenUtil by lazy { ScreenUtil() }
    /**
     * Holds the indices used as cell ids, in insertion order; separator views are not included.
     */
    private val cellIds = arrayListOf<Int>()
    private val container: LinearLayoutCompat get() = findViewById(R.id.container)
    private val titleTextView: AppCompatTextView get() = findViewById(R.id.title_group)
    var title: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }
    /**
     * Read at click time rather than captured, so assigning it after init still takes effect.
     */
    var onClickCellAction: (Int) -> Unit = {}

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.group_cells_with_checkbox, this)

        val theme = context.theme
        // Index 0 is the cell text array and index 1 is the title; no default style is applied.
        val ta = theme.obtainStyledAttributes(attributeSet, AttrIds.groupCellsWithCheckbox, 0, 0)
        try {
            val title = ta.getString(1)
            this.title = title ?: ""
            // If the text array is missing, getTextArray returns null and the map throws. The
            // catch prints it, and the group keeps its title but has no cells.
            val cellItems = ta.getTextArray(0).map { it.toString() }
            addCells(cellItems)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta.recycle()
        }
    }

    private fun addCells(cellItems: List<String>) {
        cellItems.forEachIndexed { index, item ->
            CheckboxCellView(context).also { cell ->
                cell.id = index
                cell.setValue(item)
                cell.setOnClickListener {
                    dispatchCellClick(this, index, it)
                }
                // The separator height, truncated to whole pixels with toInt.
                val strokePx = screenUtil.dpToPx(1f).toInt()
                container.addView(cell, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                cellIds.add(index)
                // Separator line between cells, none after the last one
                if (cellItems.lastIndex != index) {
                    // Separators are inset 16 dp from the start and sit in the container between
                    // cells, so container child positions differ from cell indices; for example,
                    // three items give five children.
                    val layoutParamsSeparator = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, strokePx).apply {
                        marginStart = screenUtil.dpToPx(16f).toInt()
                    }
                    container.addView(View(context).apply { setBackgroundResource(R.color.separator_cells) }, layoutParamsSeparator)
                }
            }
        }
    }

    /**
     * group is always this view here, and the clicked view is not used.
     */
    private fun dispatchCellClick(group: GroupCellsWithCheckbox, index: Int, view: View) {
        group.onClickCellAction.invoke(index)
    }

    /**
     * Checks the cell whose index equals checkedPosition and unchecks every other one; a position
     * outside the range leaves all cells unchecked.
     */
    fun setCheckedCell(checkedPosition: Int) {
        cellIds.forEach { cellId ->
            val cell = container.findViewById<CheckboxCellView>(cellId)
            cell.setCheck(checkedPosition == cellId)
        }
    }

}
