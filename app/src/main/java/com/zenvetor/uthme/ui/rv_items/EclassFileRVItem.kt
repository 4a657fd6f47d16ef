/*
 * Shows one remote file or folder entry as a sectionable FlexibleAdapter item, choosing the icon,
 * date visibility and type caption from the wrapped EclassFile. A folder-up entry has no flag of
 * its own; it is recognised by its title matching the localized eclass_up_folder string. Identity
 * is taken entirely from the wrapped EclassFile's hashCode.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.vo.EclassFile

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class EclassFileRVItem(headerRVItem: HeaderRVItem?,
                       val eclassFile: EclassFile,
                       val textSize: Float = 16f) : AbstractSectionableItem<EclassFileRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder = ViewHolder(view!!, adapter!!)

    /**
     * Delegates to EclassFile, so equality follows whatever fields that class hashes; textSize and
     * the header are not included.
     */
    override fun hashCode(): Int = eclassFile.hashCode()

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {

        if (holder != null) {
            val context = holder.contentView.context
            // Looked up each bind from resources so the comparison follows the current locale; a
            // title that only matches in another language is treated as a normal folder or file.
            val upFolderText = context.getString(R.string.eclass_up_folder)
            holder.eclassFileTitleTextView.text = eclassFile.title
            holder.eclassFileTitleTextView.setTextSize(textSize)
            // The date row is hidden, not left blank, when the date is empty or the entry is the
            // up-folder link, so the row takes no space.
            if (eclassFile.date.isNotEmpty() && eclassFile.title != upFolderText) {
                holder.eclassFileDateTextView.visibility = View.VISIBLE
                holder.eclassFileDateTextView.text = eclassFile.date
            } else {
                holder.eclassFileDateTextView.visibility = View.GONE
            }

            // Defaults to the folder label; for files it becomes the file label plus size, e.g. a
            // size of "2 MB" gives the file label followed by " - 2 MB".
            var typeText = context.getString(R.string.eclass_folder)
            if (eclassFile.file) {
                typeText = context.getString(R.string.eclass_file) + " - " + eclassFile.size
            }
            // Files always get the document icon even if titled like the up-folder entry; only
            // non-files are checked against that title.
            if (eclassFile.file) {
                holder.eclassFileImageView.setImageResource(R.drawable.ic_document)
            } else {
                if(eclassFile.title == upFolderText)
                    holder.eclassFileImageView.setImageResource(R.drawable.ic_folder_up)
                else holder.eclassFileImageView.setImageResource(R.drawable.ic_folder)
            }
            holder.eclassFileTypeTextView.text = typeText
        }

    }

    override fun equals(other: Any?): Boolean {
        if (other is EclassFileRVItem) {
            // Equal hashes of the wrapped EclassFile decide equality, keeping equals consistent
            // with hashCode.
            return other.hashCode() == this.hashCode()
        }
        return false
    }

    override fun getLayoutRes(): Int = R.layout.rv_eclass_file

    /**
     * Each view is found once when the holder is built and reused across binds; rebinding must set
     * every field, including visibility, because the holder may still show a previous item.
     */
    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(itemView, adapter) {

        val eclassFileImageView: ImageView = itemView.findViewById(R.id.imageViewRoundButtonRVItem)
        val eclassFileTitleTextView: TextView = itemView.findViewById(R.id.eclassFileTitleTextView)
        val eclassFileDateTextView: TextView = itemView.findViewById(R.id.eclassFileDateTextView)
        val eclassFileTypeTextView: TextView = itemView.findViewById(R.id.eclassFileTypeTextView)

    }

}

// The cast makes the list's own add() apply instead of this extension.
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: EclassFileRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
