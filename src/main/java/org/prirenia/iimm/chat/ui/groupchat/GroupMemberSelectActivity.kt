/*
 * Shows the members of one chat room, minus the current user, as a list of rows with checkboxes,
 * reading the room id and a maximum count from the launching intent. The rows take their checked
 * state from selectedUserIds, so whatever changes that set must also refresh the affected rows.
 * The back button, confirm button, search field and item clicks are each given a listener built
 * with this activity, which lets them reach its public fields.
 */
package org.prirenia.iimm.chat.ui.groupchat

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.media.AvatarLoader
import app.ui.groupchat.select.ConfirmSelectionClickListener
import app.ui.groupchat.select.FinishActivityClickListener
import app.ui.groupchat.select.GroupMemberSelectHolder
import app.im.client.core.ui.groupchat.SearchTextWatcher
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.ArrayList
import java.util.HashSet
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.bean.RoomMember
import org.prirenia.iimm.chat.db.dao.RoomMemberDao
import org.prirenia.iimm.chat.ui.base.BaseActivity

class GroupMemberSelectActivity : BaseActivity() {

    var currentUserId: String? = null
    var roomId : String? = null
    val adapter = GroupMemberAdapter()
    lateinit var recyclerView: RecyclerView
    lateinit var searchEditText: EditText
    lateinit var members: MutableList<RoomMember>
    @JvmField val selectedUserIds: HashSet<String> = HashSet()
    /**
     * Falls back to 1 when the intent carries no "max" extra; this class only stores the value.
     */
    var maxCount: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the window appear over the lock screen, turn the screen on, keep it on
        // and hide the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.act_group_member_select)
        currentUserId = coreManager.user.userId
        // If the "roomid" extra is absent this stays null and is still passed to the DAO below.
        roomId = intent.getStringExtra("roomid")
        maxCount = intent.getIntExtra("max", 1)
        // The !! throws if the theme provides no action bar.
        with(supportActionBar!!) {
            hide()
        }
        val backButton = findViewById<View>(R.id.btnBack)!!
        backButton.setOnClickListener(FinishActivityClickListener(this))

        val tTitle = findViewById<TextView>(R.id.text_title)!!
        tTitle.text = getString(R.string.choose_member)

        val tSend = findViewById<TextView>(R.id.text_send)!!
        tSend.text = getString(R.string.confirm)
        tSend.setOnClickListener(ConfirmSelectionClickListener(this))


        searchEditText = findViewById<EditText>(R.id.search_member_edit)!!
        searchEditText.hint = getString(R.string.search_member)
        searchEditText.addTextChangedListener(SearchTextWatcher(this))

        recyclerView = findViewById<RecyclerView>(R.id.rvList)!!
        adapter.setOnItemClickListener(GroupMemberSelectHolder(this))
        // 查询群成员
        members = ArrayList()
        // Copies every room member except the current user, so a room of 5 that includes the user
        // yields 4 rows.
        val roomMembers = RoomMemberDao.getInstance().getRoomMember(roomId)
        for (i in roomMembers.indices) {
            val member = roomMembers[i]
            if (member.userId != currentUserId) {
                members.add(member)
            }
        }
        // The adapter is filled before it is attached to the RecyclerView.
        adapter.setList(members);
        
        recyclerView.adapter = adapter
    }


    inner class GroupMemberAdapter :
        BaseQuickAdapter<RoomMember, BaseViewHolder>(R.layout.list_item_group_member_select) {
        /**
         * Full bind: the checkbox follows selectedUserIds, the avatar loads through Glide and
         * falls back to the default head image on error, and the name comes from userName.
         */
        override fun convert(holder: BaseViewHolder, friend: RoomMember) {
            val checkBox = holder.getView<CheckBox>(R.id.checkbox_select_member)
            val image = holder.getView<ImageView>(R.id.image_icon)
            val name = holder.getView<TextView>(R.id.text_nick)
            checkBox.isChecked = selectedUserIds.contains(friend.userId)
            Glide.with(context).load(AvatarLoader.getAvatarUrl(friend.userId, true))
                .error(R.drawable.dx_default_head)
                .into(image)
            name.text = friend.userName


        }

        override fun convert(
            holder: BaseViewHolder,
            item: RoomMember,
            payloads: List<Any>,
        ) {
            // Only updates that carry a payload re-sync the checkbox; avatar and name are left
            // untouched, which avoids reloading the image on each toggle.
            if (payloads.isEmpty()) return
            val checkBox: CheckBox = holder.getView(R.id.checkbox_select_member)
            checkBox.isChecked = selectedUserIds.contains(item.userId)
        }

    }


}
