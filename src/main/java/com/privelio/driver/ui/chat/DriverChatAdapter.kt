/*
 * Shows a list of chat messages in a RecyclerView. Each row is inflated from one layout that holds
 * both an incoming and an outgoing bubble. Binding shows exactly one bubble per row based on the
 * message role, and incoming bubbles show riderInitial as the avatar.
 */
package com.privelio.driver.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privelio.driver.R

/**
 * The list is held as given and read by index. Callers that change it must notify the adapter
 * themselves. riderInitial defaults to "R".
 */
class DriverChatAdapter(
    private val messages: List<DriverChatMessage>,
    private val riderInitial: String = "R",
) : RecyclerView.Adapter<DriverChatAdapter.VH>() {

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val layoutIncoming: LinearLayout = v.findViewById(R.id.layoutIncoming)
        val layoutOutgoing: LinearLayout = v.findViewById(R.id.layoutOutgoing)
        val tvIncoming: TextView = v.findViewById(R.id.tvIncomingText)
        val tvOutgoing: TextView = v.findViewById(R.id.tvOutgoingText)
        val tvIncomingAvatar: TextView = v.findViewById(R.id.tvIncomingAvatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_driver_chat_message, parent, false))

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val msg = messages[position]
        // Only the exact role "user" goes to the outgoing side; any other role, including "User",
        // shows as incoming. Both branches set the visibility of both layouts because recycled
        // holders keep the previous message's state.
        if (msg.role == "user") {
            holder.layoutIncoming.visibility = View.GONE
            holder.layoutOutgoing.visibility = View.VISIBLE
            holder.tvOutgoing.text = msg.content
        } else {
            holder.layoutOutgoing.visibility = View.GONE
            holder.layoutIncoming.visibility = View.VISIBLE
            holder.tvIncoming.text = msg.content
            holder.tvIncomingAvatar.text = riderInitial
        }
    }
}
