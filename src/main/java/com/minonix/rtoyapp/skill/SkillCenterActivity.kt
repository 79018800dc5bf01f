/*
 * Shows a fixed catalog of voice skills in a six-row RecyclerView and opens SkillDetailActivity
 * with the tapped Skill. SkillAdapter builds one flat list of Skill entries in its init block, and
 * index constants slice that list into sections: entry 0 is the banner, 1 to 4 the icon skills, 5
 * and 22 section titles, 6 to 21 the card grid, and 23 to 28 the senior rows. Adapter positions do
 * not map one-to-one to list entries. getItemViewType picks a row type by position, and each bind
 * method reads its own fixed index range. SkillCenterActivity only sets up the title bar and
 * attaches the adapter, so inserting or reordering entries in init shifts every range and must be
 * matched in the constants.
 */
package com.minonix.rtoyapp.skill

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.minonix.rtoyapp.BaseRvAdapter
import com.minonix.rtoyapp.R
import com.minonix.rtoyapp.ThemeConfigManager
import com.minonix.rtoyapp.common.base.BaseActivity
import com.minonix.rtoyapp.skill.bean.Skill

import kotlinx.android.synthetic.main.activity_skill_center.*

/**
 * 技能中心
 */
class SkillCenterActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with a bare intent and passes no skill data, since the adapter builds
         * its own list.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, SkillCenterActivity::class.java))
        }
    }

    // Renders six rows from one hard-coded list of 29 Skill entries: banner, icon skills, title,
    // card grid, title, senior list. The companion constants tie each row to its slice of the
    // list, so an entry can only be added or moved together with those constants.
    class SkillAdapter(context: Context) : BaseRvAdapter(context) {
        /**
         * Filled once in init and never reassigned, so its order is the contract the index
         * constants rely on. Entries 20 and 21 have no name and act as placeholders that
         * bindMoreSkills hides.
         */
        private var skills: MutableList<Skill>? = ArrayList()

        /**
         * Turns a drawable resource id into a Drawable with bounds set to its minimum size,
         * because setCompoundDrawables in bindSkillText draws with whatever bounds it is given. A
         * null id returns null, which leaves the top drawable empty.
         */
        fun getIconDrawable(integer: Int?): Drawable? {
           if(integer == null){
               return null
           }
            val drawable = mContext!!.resources.getDrawable(integer)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
            return drawable
        }

        /**
         * Entry order matters. Index 0 is the banner, and 1 to 4 are the icon skills read by
         * bindNormalSkills. Index 5 is the "更多技能" title, 6 to 19 are cards, and 20 and 21 are
         * blank fillers that complete the last group of four. Index 22 is the "高级技能" title, and 23
         * to 28 are the senior skills. Each block assigns a fresh Skill before filling it, so no
         * entry shares fields with the one before.
         */
        init {
            // The banner entry only carries a background image, and bindBanner reads nothing else
            // from it.
            var skill = Skill()
            skill.bg = R.drawable.img_skill_center_banner
            skills?.add(skill)

            skill = Skill()
            skill.name = "成语接龙"
            skill.icon = R.drawable.icon_idiom
            skill.query1 = "我要成语接龙"
            skill.query2 = "成语接龙"
            skill.des = "说出口令进入游戏，和机器人一起完成成语接龙吧。这个游戏能够拓展孩子的词汇量，考验记忆力、反应能力，能让孩子在游戏中拓展思维和知识。"
            skills?.add(skill)

            skill = Skill()
            skill.name = "诗词问答"
            skill.icon = R.drawable.icon_poetry
            skill.query1 = "白日依山尽"
            skill.query2 = "低头思故乡的上一句是什么"
            skill.des = "小朋友可以任意提问某一句诗词，机器人会自动答出下一句；或者询问某句诗词的上下文，可正确解答。"
            skills?.add(skill)

            skill = Skill()
            skill.name = "实时翻译"
            skill.query1 = "我要翻译"
            skill.query2 = "中文翻译成英文"
            skill.des = "说出口令后进入翻译场景，不会的单词、句子统统教给你，妈妈再也不用担心我的学习啦！"
            skill.icon = R.drawable.icon_translate
            skills?.add(skill)

            skill = Skill()
            skill.name = "十万个为什么"
            skill.icon = R.drawable.icon_why
            skill.query1 = "为什么冬天会下雪"
            skill.query2 = "我想听十万个为什么"
            skill.des = "你可以问常见的十万个为什么问题"
            skills?.add(skill)

            // Title entry only: bindTitle shows its name, and its null description clears the
            // subtitle text.
            skill = Skill()
            skill.name = "更多技能"
            skills?.add(skill)

            // First card of group 0, at index 6. Card entries use bg as the card background and
            // have no icon.
            skill = Skill()
            skill.name = "音乐殿堂"
            skill.des = "奇妙音乐殿堂，熏陶你的小耳朵"
            skill.bg = R.drawable.bg_skill_yellow
            skill.query1 = "播放运动时听的歌"
            skill.query2 = "播放爵士音乐"
            skill.query3 = "放首歌吧；…；换一首；"
            skills?.add(skill)

            skill = Skill()
            skill.name = "小语种音频"
            skill.query1 = "我想听韩文歌"
            skill.query2 = "播放一首法语歌"
            skill.query3 = "我想听西班牙歌曲"
            skill.des = "你可以点播不同语种的歌曲噢。"
            skill.bg = R.drawable.bg_skill_blue
            skills?.add(skill)

            skill = Skill()
            skill.name = "百科知识"
            skill.query1 = "什么是光合作用"
            skill.query2 = "《钢铁是怎样炼成的》作者是谁"
            skill.query3 = "亚马逊河在哪里"
            skill.des = "你的百科小助手。"
            skill.bg = R.drawable.bg_skill_green
            skills?.add(skill)

            skill = Skill()
            skill.name = "汇率换算"
            skill.query1 = "美元和人民币的汇率是多少"
            skill.query2 = "一美元可以兑换多少人民币；…；那韩元呢/那100美元呢；"
            skill.query3 = "人民币和泰铢的转换比例是多少"
            skill.des = "出国旅游，一定要了解的币种汇率关系，快来和我一起玩吧。"
            skill.bg = R.drawable.bg_skill_organe
            skills?.add(skill)

            skill = Skill()
            skill.name = "单位换算"
            skill.query1 = "3立方米等于多少立方分米"
            skill.query2 = "5顿等于多少千克"
            skill.query3 = "一米等于多少厘米；…；那毫米呢；"
            skill.des = "想知道同类型单位之间的换算关系吗？边玩边学，和机器人一起巩固课堂小知识吧！"
            skill.bg = R.drawable.bg_skill_yellow
            skills?.add(skill)

            skill = Skill()
            skill.name = "数学计算"
            skill.query1 = "1加2再乘以3等于多少"
            skill.query2 = "5的倒数是0.2对吗"
            skill.query3 = "4的阶乘等于多少"
            skill.des = "数学计算小助手，快来和我比一比吧。"
            skill.bg = R.drawable.bg_skill_blue
            skills?.add(skill)

            skill = Skill()
            skill.name = "天气查询"
            skill.query1 = "深圳天气"
            skill.query2 = "深圳今天气温多少"
            skill.query3 = "今天天气怎么样；…；明天呢；"
            skill.des = "随时查询天气，做你生活的小助手。"
            skill.bg = R.drawable.bg_skill_green
            skills?.add(skill)

            skill = Skill()
            skill.name = "空气质量"
            skill.query1 = "北京今天PM2.5多少"
            skill.query2 = "北京空气质量怎么样"
            skill.des = "随时关注空气质量，妈妈再也不用担心出门要带口罩啦！"
            skill.bg = R.drawable.bg_skill_organe
            skills?.add(skill)

            skill = Skill()
            skill.name = "时间推理"
            skill.query1 = "2018年1月1日是星期几"
            skill.query2 = "美国现在几点了"
            skill.query3 = "后天是几月几号"
            skill.des = "想知道世界时间吗？你会对日期时间简单的推理吗？快来和我PK一下吧。"
            skill.bg = R.drawable.bg_skill_yellow
            skills?.add(skill)

            skill = Skill()
            skill.name = "星座运势"
            skill.query1 = "摩羯座运势怎么样"
            skill.query2 = "处女座"
            skill.des = "想带你解密12星座的运势"
            skill.bg = R.drawable.bg_skill_blue
            skills?.add(skill)

            skill = Skill()
            skill.name = "菜谱"
            skill.query1 = "我想做麻婆豆腐"
            skill.query2 = "红烧肉怎么做"
            skill.des = "想吃美食却不知道怎么做吗？快来咨询我吧，美食食谱我知道。"
            skill.bg = R.drawable.bg_skill_green
            skills?.add(skill)

            skill = Skill()
            skill.name = "闲聊问答"
            skill.query1 = "你会跳舞吗"
            skill.query2 = "你吃饭了吗"
            skill.des = "智能对话，给你最生动贴切的回答，让宝宝不再无聊。"
            skill.bg = R.drawable.bg_skill_organe
            skills?.add(skill)

            skill = Skill()
            skill.name = "用户画像"
            skill.query1 = "请记住我的名字叫明明；…；我叫什么名字呀；"
            skill.query2 = "记住我的年龄是6岁；…；我的年龄是多大；"
            skill.des = "按口令定制个性化属性，这是小朋友和机器人两个人的秘密唷。"
            skill.bg = R.drawable.bg_skill_yellow
            skills?.add(skill)

            skill = Skill()
            skill.name = "闹钟提醒"
            skill.query1 = "设置1小时后的闹钟"
            skill.query2 = "设置晚上8点的闹钟"
            skill.query3 = "提醒我10分钟后喝水"
            skill.des = "语音定制闹钟，做你生活、学习小助手（需设备硬件支持）"
            skill.bg = R.drawable.bg_skill_blue
            skills?.add(skill)

            // Indices 20 and 21 stay empty. Without a name, bindMoreSkills hides the third and
            // fourth slots of group 3 (indices 18 to 21), so that row shows two cards.
            skill = Skill()
            skills?.add(skill)

            skill = Skill()
            skills?.add(skill)

            skill = Skill()
            skill.name = "高级技能"
            skills?.add(skill)

            // Index 23, the first of the six entries bindSeniorSkills reads from
            // POSITION_SENIOR_SKILL. Senior entries set neither bg nor icon; only name, query1 and
            // des appear in their rows.
            skill = Skill()
            skill.name = "学科知识"
            skill.query1 = "我想听春雨的色彩"
            skill.query2 = "我想听一年级语文"
            skill.query3 = "我想听和植树有关的课文"
            skill.des = "和机器人一起来学习，让课文变得生动起来。"
            skill.query1 = "我想听春雨"
            skills?.add(skill)

            skill = Skill()
            skill.name = "有声博物馆"
            skill.query1 = "我想听钢琴的声音"
            skill.query2 = "我想听下雨的声音"
            skill.query3 = "来一个摩托车的声音"
            skill.des = "有声博物馆里收藏了各种各样的声音，如：动物（狗狗、猫咪、小鸡、小鸟、牛羊等）、大自然、交通工具、乐器、生活等等，带孩子聆听世界。。"
            skills?.add(skill)

            skill = Skill()
            skill.name = "英译中"
            skill.query1 = "我要英译中"
            skill.query2 = "英文翻译成中文"
            skill.des = "机器人可以简单快速地把单词、句子翻译成中文，有点小难度，来挑战一下吧！。"
            skill.query1 = "我要英译中"
            skills?.add(skill)

            skill = Skill()
            skill.name = "口语对练"
            skill.query1 = "英语对话"
            skill.query2 = "打开英语对练"
            skill.query3 = "我要英语对话"
            skill.des = "英语对话不羞怯，快来和机器人开启一场说来就来的英语旅程吧！"
            skills?.add(skill)

            skill = Skill()
            skill.name = "语言学习"
            skill.query1 = "我要翻译[日语|俄语|…]"
            skill.query2 = "翻译[日语|俄语|…]"
            skill.query3 = "[苹果|足球|…]的[日语|俄语|…]怎么说"
            skill.des = "在家也可以学习更多语种啦，机器人可以简单快速地把中文翻译成更多的语言哦，难度系数五星，快来挑战一下吧。"
            skills?.add(skill)

            // Index 28 is the last entry bindSeniorSkills reads. A list shorter than 29 entries
            // would make skills?.get throw IndexOutOfBoundsException during binding.
            skill = Skill()
            skill.name = "电台之声"
            skill.query1 = "播放音乐之声"
            skill.query2 = "重庆交通广播"
            skill.des = "安静的下午，和孩子一起聆听电台之声。"
            skills?.add(skill)
        }

        /**
         * Position 0 is also list index 0, so the banner shows skills[0].bg. A null bg is passed
         * on as resource 0.
         */
        private fun bindBanner(skill: Skill?, holder: MyViewHolder) {
            val iv = holder.getView(R.id.img_iv) as ImageView
            iv.setImageResource(skill?.bg ?: 0)
        }
        /**
         * Shared by both title rows; onBindViewHolder passes entry 5 or 22. Neither entry has des,
         * so title_2_tv receives null text and shows nothing.
         */
        private fun bindTitle(skill: Skill?, holder: MyViewHolder) {
            val tv = holder.getView(R.id.title_tv) as TextView
            tv.text = skill?.name
            val tv2 = holder.getView(R.id.title_2_tv) as TextView
            tv2.text = skill?.des
        }

        /**
         * Shows six senior entries, indices 23 to 28, one inflated row each.
         */
        private fun bindSeniorSkills(holder: MyViewHolder) {
            // Rows are rebuilt from scratch on every bind, as in bindMoreSkills, so the container
            // always holds exactly COUNT_SENIOR_SKILL rows.
            val layout = holder.getView(R.id.senior_item_layout) as LinearLayout
            layout.removeAllViews()
            for (i in 0 until COUNT_SENIOR_SKILL) {
                val itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_skill_center_senior_skill_item, null) as View
                layout.addView(itemView)
                val nameTv = itemView.findViewById(R.id.name_tv) as TextView
                nameTv.text = skills?.get(POSITION_SENIOR_SKILL + i)?.name
                val queryTv = itemView.findViewById(R.id.query_tv) as TextView
                queryTv.text = skills?.get(POSITION_SENIOR_SKILL + i)?.query1
                val desTv = itemView.findViewById(R.id.des_tv) as TextView
                desTv.text = skills?.get(POSITION_SENIOR_SKILL + i)?.des

                // i is a new val in each loop pass, so each listener opens its own entry. For
                // example, with i = 2 a tap launches skills[25].
                itemView.findViewById<View>(R.id.skill_layout).setOnClickListener{
                    SkillDetailActivity.launch(mContext, skills?.get(POSITION_SENIOR_SKILL + i))
                }
            }
        }

        /**
         * Inflates one layout per type from getItemViewType, attached to nothing yet (attachToRoot
         * false). The card-grid and senior layouts are only containers that are filled at bind
         * time. An unrecognized type hands a null view to MyViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View? = when (viewType) {
                TYPE_BANNER -> {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_skill_center_banner, parent, false)
                }
                TYPE_NORMAL_SKILL -> {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_skill_center_normal_skill, parent, false)
                }
                TYPE_TITLE -> {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_skill_center_title, parent, false)
                }
                TYPE_MORE_SKILL -> {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_skill_center_more_skill, parent, false)
                }
                TYPE_SENIOR_SKILL -> {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_skill_center_senior_skill, parent, false)
                }
                else -> null
            }

            return MyViewHolder(view)
        }

        /**
         * Fixed indices 1 to 4 go to four named TextViews, so the order in init must match these
         * ids. For example, entry 3 ("实时翻译") is shown in skill_translate_tv.
         */
        private fun bindNormalSkills(holder: MyViewHolder) {
            val idiomTv = holder.getView(R.id.skill_idiom_tv) as TextView
            bindSkillText(idiomTv, skills?.get(1))
            val poetryTv = holder.getView(R.id.skill_poetry_tv) as TextView
            bindSkillText(poetryTv, skills?.get(2))
            val translateTv = holder.getView(R.id.skill_translate_tv) as TextView
            bindSkillText(translateTv, skills?.get(3))
            val whyTv = holder.getView(R.id.skill_why_tv) as TextView
            bindSkillText(whyTv, skills?.get(4))
        }

        /**
         * Places the icon above the name as the top compound drawable. A tap opens the detail
         * screen with this same Skill.
         */
        private fun bindSkillText(view: TextView, skill: Skill?) {
            view.text = skill?.name
            view.setCompoundDrawables(null, getIconDrawable(skill?.icon), null, null)
            view.setOnClickListener{
                SkillDetailActivity.launch(mContext, skill)
            }
        }

        /**
         * The whole card view serves as both the background holder and the click target. A null bg
         * becomes 0, which setBackgroundResource treats as no background.
         */
        private fun bindSkillCard(nameView: TextView, desView: TextView, cardView: View, skill: Skill?) {
            cardView.setBackgroundResource(skill?.bg ?: 0)
            nameView.text = skill?.name
            desView.text = skill?.des
            cardView.setOnClickListener{
                SkillDetailActivity.launch(mContext, skill)
            }
        }

        /**
         * Four groups of four cards. Group i covers indices 6 + 4i to 9 + 4i. For example, i = 2
         * covers 14 to 17.
         */
        private fun bindMoreSkills(holder: MyViewHolder) {
            val layout = holder.getView(R.id.item_layout) as LinearLayout
            // A rebound holder must not keep the rows of its previous binding
            layout.removeAllViews()

            // Each pass inflates one row of four card slots at offsets i *
            // COUNT_MORE_SKILL_PRE_GROUP plus 0 to 3 from entry 6. For i = 3 that gives entries
            // 18, 19, 20 and 21.
            for (i in 0 until COUNT_GROUP) {
                val itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_skill_center_more_skill_item, null) as View
                layout.addView(itemView)
                val item1NameTv = itemView.findViewById<RelativeLayout>(R.id.item_1_layout).findViewById(R.id.name_tv) as TextView
                val item1DesTv = itemView.findViewById<RelativeLayout>(R.id.item_1_layout).findViewById(R.id.des_tv) as TextView
                val item1Layout = itemView.findViewById<View>(R.id.item_1_layout)
                bindSkillCard(item1NameTv, item1DesTv, item1Layout, skills?.get(POSITION_MORE_SKILL_START + (i * COUNT_MORE_SKILL_PRE_GROUP) ))

                val item2NameTv = itemView.findViewById<RelativeLayout>(R.id.item_2_layout).findViewById(R.id.name_tv) as TextView
                val item2DesTv = itemView.findViewById<RelativeLayout>(R.id.item_2_layout).findViewById(R.id.des_tv) as TextView
                val item2Layout = itemView.findViewById<View>(R.id.item_2_layout)
                bindSkillCard(item2NameTv, item2DesTv, item2Layout, skills?.get(POSITION_MORE_SKILL_START + 1 + i * COUNT_MORE_SKILL_PRE_GROUP) )

                // Only slots 3 and 4 are checked for a missing name, and slots 1 and 2 are always
                // bound. TextUtils.isEmpty counts null as empty, so entries 20 and 21 are set to
                // GONE. Every row is freshly inflated, so a hidden slot never has to be made
                // visible again.
                if (TextUtils.isEmpty(skills?.get(POSITION_MORE_SKILL_START + 2 + i * COUNT_MORE_SKILL_PRE_GROUP)?.name)) {
                    val item3Layout = itemView.findViewById<View>(R.id.item_3_layout)
                    item3Layout.visibility = View.GONE
                } else {
                    val item3NameTv = itemView.findViewById<RelativeLayout>(R.id.item_3_layout).findViewById(R.id.name_tv) as TextView
                    val item3DesTv = itemView.findViewById<RelativeLayout>(R.id.item_3_layout).findViewById(R.id.des_tv) as TextView
                    val item3Layout = itemView.findViewById<View>(R.id.item_3_layout)
                    bindSkillCard(item3NameTv, item3DesTv, item3Layout, skills?.get(POSITION_MORE_SKILL_START + 2 + i * COUNT_MORE_SKILL_PRE_GROUP) )
                }

                if (TextUtils.isEmpty(skills?.get(POSITION_MORE_SKILL_START + 3 + i * COUNT_MORE_SKILL_PRE_GROUP)?.name)) {
                    val item4Layout = itemView.findViewById<View>(R.id.item_4_layout)
                    item4Layout.visibility = View.GONE
                } else {
                    val item4NameTv = itemView.findViewById<RelativeLayout>(R.id.item_4_layout).findViewById(R.id.name_tv) as TextView
                    val item4DesTv = itemView.findViewById<RelativeLayout>(R.id.item_4_layout).findViewById(R.id.des_tv) as TextView
                    val item4Layout = itemView.findViewById<View>(R.id.item_4_layout)
                    bindSkillCard(item4NameTv, item4DesTv, item4Layout, skills?.get(POSITION_MORE_SKILL_START + 3 + i * COUNT_MORE_SKILL_PRE_GROUP) )
                }
            }
        }

        /**
         * Only the banner uses the position as a list index; the other types read fixed index
         * ranges. The casts hold because onCreateViewHolder only builds MyViewHolder instances.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)
            when (type) {
                TYPE_BANNER -> bindBanner(skills?.get(position), holder as MyViewHolder)
                TYPE_NORMAL_SKILL -> bindNormalSkills(holder as MyViewHolder)
                TYPE_TITLE -> {
                    // Position 2 is the title above the card grid and shows entry 5. Position 4,
                    // the only other title position, shows entry 22.
                    if (position == 2) {
                        bindTitle(skills?.get(POSITION_MORE_SKILL_TITLE), holder as MyViewHolder)
                    } else {
                        bindTitle(skills?.get(POSITION_SENIOR_SKILL_TITLE), holder as MyViewHolder)
                    }
                }
                TYPE_MORE_SKILL -> bindMoreSkills(holder as MyViewHolder)
                TYPE_SENIOR_SKILL -> bindSeniorSkills(holder as MyViewHolder)
            }
        }

        /**
         * POSITION_* values are indices into skills, while COUNT_TOTAL counts adapter rows; the
         * two are separate spaces. COUNT_GROUP × COUNT_MORE_SKILL_PRE_GROUP = 16 cards cover
         * entries 6 to 21, ending just before POSITION_SENIOR_SKILL_TITLE = 22.
         */
        companion object {
            const val COUNT_TOTAL = 6
            const val POSITION_MORE_SKILL_TITLE = 5
            const val POSITION_MORE_SKILL_START = 6
            const val COUNT_MORE_SKILL_PRE_GROUP = 4

            const val POSITION_SENIOR_SKILL_TITLE = 22
            /**
             * Starting at 23 with COUNT_SENIOR_SKILL = 6 reads up to index 28, the last entry
             * built in init.
             */
            const val POSITION_SENIOR_SKILL = 23
            const val COUNT_SENIOR_SKILL = 6

            const val COUNT_GROUP = 4

            const val TYPE_BANNER = 1
            const val TYPE_NORMAL_SKILL = 2
            const val TYPE_TITLE = 3
            const val TYPE_MORE_SKILL = 4
            const val TYPE_SENIOR_SKILL = 5
        }

        /**
         * Positions 2 and 4 share TYPE_TITLE. Every position from 5 up falls to TYPE_SENIOR_SKILL,
         * though only 5 is requested because getItemCount returns 6.
         */
        override fun getItemViewType(position: Int): Int {
            when (position) {
                0 -> return TYPE_BANNER
                1 -> return TYPE_NORMAL_SKILL
                2, 4 -> return TYPE_TITLE
                3 -> return TYPE_MORE_SKILL
                else -> return TYPE_SENIOR_SKILL
            }
        }

        /**
         * Counts rows, not entries: whenever the list exists, its 29 entries collapse into six
         * rows, whatever its size.
         */
        override fun getItemCount(): Int {
            return if (skills == null) {
                0
            } else {
                COUNT_TOTAL
            }
        }
    }
    // Assigned in init() and stays null until onCreate has run.
    var skillAdapter: SkillAdapter? = null

    // Shows the fixed title and turns the left button into a back button that finishes the
    // activity. It also colors the bar background with the color returned by ThemeConfigManager.
    private fun initTitleBar() {
        val titleView = findViewById(R.id.title) as TextView
        titleView.text = "技能中心"
        titleView.visibility = View.VISIBLE
        butn_left.setImageResource(R.drawable.rtoy_title_bar_back_btn)
        butn_left.visibility = View.VISIBLE
        butn_left.setOnClickListener {
            finish()
        }
        rl_title_bg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor())
    }

    // A vertical LinearLayoutManager stacks the six adapter rows. The grid and senior sections
    // build their own inner rows, so no other manager is needed.
    private fun init() {
        skillAdapter = SkillAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        skill_rv.layoutManager = layoutManager
        skill_rv.adapter = skillAdapter
    }

    // initTitleBar and init reach views through synthetic properties, so the layout from
    // getLayoutResID must already be in place when they run.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        init()
    }

    // Both presenter hooks are empty; all the data on this screen comes from the adapter's fixed
    // list.
    override fun attachPresenter() {

    }

    override fun detachPresenter() {

    }

    // Supplies the layout that holds the title bar views and skill_rv used above.
    override fun getLayoutResID(): Int {
        return R.layout.activity_skill_center
    }
}
