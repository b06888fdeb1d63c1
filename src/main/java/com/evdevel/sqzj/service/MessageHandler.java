/*
 * Serves a game client's named requests over sessions: chat broadcast and history, friends, mail,
 * bag items, pet hatching, training and fusion, skill cards, arena ranking and fight results. Each
 * handler reads the current user from the session's "curuser" JSON attribute, mostly through
 * getUser_id, builds SQL text and runs it through the inherited get, getCount, getUniqueResult,
 * insert or set helpers, then replies with session.response under a request name. Bag stacks are
 * matched by user_id, equip and fuhua_weizhi=0; many handlers insert a row when none matches and
 * otherwise adjust count. Some handlers call others (updateBag, buyItem), so one request can send
 * several replies. A JSONException is printed and swallowed, and depending on where it occurs no
 * reply is sent.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.sqzj.util.Tools;
import com.garrafen.sqzj.entity.ChatRoom;

import java.util.List;

@Service
public class MessageHandler extends BaseService{
    
    /**
     * 在线聊天
     * @param object
     */
    @Request("chat")
    public void chat(@HReq HRequset session,@SrcParam JSONObject object) {
        // Builds one chat entry with keys msg, author and time, stores it in the shared history
        // list and then pushes it to every session in idHRequestMapping, so the sender also
        // receives its own message back under the "chat" name.
        JSONObject obj = new JSONObject();
        try {
            // getString throws JSONException when the client omits "message", which skips the
            // history entry and the broadcast entirely.
            String msg = object.getString("message");
            obj.put("msg", msg);    // message
            
            //聊天室里显示昵称
            String name = ((JSONObject)session.getAttribute("curuser")).getString("user_nickname");
            obj.put("author", name); // name
            
            // The same millisecond timestamp goes both into the broadcast and into the stored
            // history entry, so live and replayed messages show identical times.
            long time = System.currentTimeMillis();
            obj.put("time", time);   // time
            
            // A ChatRoom copy of the message is kept so that chatHistory can replay it to clients
            // that connect later.
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.setName(name);
            chatRoom.setTime(time);
            chatRoom.setContent(msg);
            //添加到手机端聊天历史
            chatinfos.add(chatRoom);
            
            // Iterates over all keys present when the loop runs; each value is a live session
            // whose response call delivers the same obj to that user.
            for (int key : idHRequestMapping.keySet()) {
                System.err.println("user_id:"+key);
                idHRequestMapping.get(key).response("chat", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新新手教学状态
     * @param session
     */
    @SuppressWarnings("deprecation")
    @Request("updateTeach")
    public void updateTeach(@HReq HRequset session) {
        // Marks the teaching flag user_isteach=1 for the logged-in user and replies 0 only when
        // set reports success; when it fails the client gets no reply at all.
        JSONObject attribute = (JSONObject) session.getAttribute("curuser");
        try {
            int user_id = attribute.getInt("user_id");
            // set returns a boolean that this handler treats as the success flag of the update.
            boolean set = set("update user set user_isteach=1 where user_id="+user_id);
            if(set){
                JSONObject obj = new JSONObject();
                obj.put("code", 0);
                session.response("updateTeach", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        
    }
    
    /**
     * 在线聊天历史记录
     * @param session
     */
    @SuppressWarnings("deprecation")
    @Request("chatHistory")
    public void chatHistory(@HReq HRequset session) {
        // Converts every stored ChatRoom into an object with content, name and time and sends the
        // whole list as one array; with an empty history the reply is an empty array.
        try {
            
            // The history comes from the same chatinfos store that chat appends to, so entries
            // appear in the order getAllItems returns them.
            List<ChatRoom> chatrooms = chatinfos.getAllItems();
            
            JSONArray array  = new JSONArray();
            for(ChatRoom chat:chatrooms){
               JSONObject in = new JSONObject();
               in.put("content", chat.getContent());
               in.put("name", chat.getName());
               in.put("time", chat.getTime());
               array.put(in);
            }
            
            session.response("chatHistory", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 注册完善信息
     * @param session
     * @param role
     * @param nickname
     * @param userName
     */
    @SuppressWarnings("deprecation")
    @Request("registextra")
    public void registExtra(@HReq HRequset session, @Param("role") int role,@Param("nickname") String nickname,@Param("userName") String userName) {
        set("update user set user_profession = "+ role + ",user_nickname = '" + escapeSql(nickname)+ "' where user_loginname = '" +escapeSql(userName)+ "'");
        // The reply is always an empty string, whether or not the profile update matched a row, so
        // the client cannot tell success from failure here.
        session.response("registextra", "");
    }
    
    //转义SQL字符串字面量中的特殊字符
    private static String escapeSql(String value){
        // A null value is returned unchanged rather than converted, and the caller concatenates
        // whatever comes back into the SQL text.
        if(value == null){
            return null;
        }
        // Doubles each backslash and each single quote for use inside a quoted SQL literal; for
        // example O'Neil becomes O''Neil and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
    //获取登陆用户的user_id
    public int getUser_id(HRequset session){
        // Starts at 0 so that a JSONException while reading user_id leaves the method returning 0,
        // which later queries then use as the user id.
        int user_id = 0;
        try {
            JSONObject json = (JSONObject)session.getAttribute("curuser");
            user_id = json.getInt("user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user_id;
    }
    
    /**
     * Friendship rows store a pair (user_id_me, user_id_you) only once, so the list is the union
     * of both directions: users this player added and users who added this player.
     */
    @Request("getFriends")
    public void getFriends(@HReq HRequset session) {
        // Initialised to an empty array so that a JSONException still sends a valid, empty friend
        // list.
        JSONArray data = new JSONArray();
        try {
            int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
            // Each branch joins the other party's user row for profile fields and vuser for
            // petCount; union also removes duplicate rows if a pair was stored both ways.
            data = get("select user.user_id,user.user_nickname,user.user_exp,user.user_profession,user.user_win,user.user_lose ,vuser.petCount"
                    + " from friend left join user on friend.user_id_you = user.user_id left join vuser on friend.user_id_you = vuser.user_id "
                    + "where user_id_me = "+currentUserId+" union "
                    + "select user.user_id,user.user_nickname,user.user_exp,user.user_profession,user.user_win,user.user_lose ,vuser.petCount "
                    + "from friend left join user on friend.user_id_me = user.user_id left join vuser on friend.user_id_me = vuser.user_id "
                    + "where user_id_you = "+currentUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("getFriends", data);
    }
    
    
    /**
     * Suggests up to three random players who are neither the caller nor already linked by a
     * friend row in either direction.
     */
    @Request("getRecommentList")
    public void getRecommentList(@HReq HRequset session) {
        JSONArray data = new JSONArray();
        try {
            int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
            data = get("select user.user_id,user.user_nickname,user.user_exp,user.user_profession "
                    + "from user where not exists("
                                                    + "select * from friend where user_id_you="+currentUserId+" and user_id_me = user.user_id union "
                                                    + "select * from friend where user_id_me = "+currentUserId+" and user_id_you = user.user_id"
                    + ") and user.user_id != "+currentUserId+" order by rand() limit 3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("getRecommentList", data);
    }
    
    /**
     * Looks up players by exact nickname and, for each match, either refuses (self or already a
     * friend) or inserts a new friend row with the caller as user_id_me.
     */
    @Request("addfriendbyname")
    public void addFriendByName(@HReq HRequset session,@Param("data")String name) {
        JSONObject rs = new JSONObject();
        try {
            JSONArray friends = get("select * from user where user_nickname = '"+escapeSql(name)+"'");
            // No matching nickname produces a single not-found message and no database write.
            if(friends.size() == 0){
                rs.put("info", "没有找到该玩家");
            }else{
                // Every user with that nickname is processed, and rs.put overwrites "info" each
                // time, so with several matches the reply shows only the last outcome.
                for(int i = 0;i<friends.size();i++){
                    int friend_id = friends.getJSONObject(i).getInt("user_id");
                    int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
                    if(currentUserId == friend_id){
                        rs.put("info", "不能添加自己为好友");
                    }else{
                        // Checks both directions of the pair, since and binds tighter than or:
                        // (me→them) or (them→me); a nonzero count means a friendship already
                        // exists.
                        int count = getCount("select count(*) rowCount from friend where user_id_me = "+currentUserId+" and user_id_you = "+friend_id+" or user_id_me = "+friend_id+" and user_id_you = "+currentUserId);
                        if(count != 0){
                            rs.put("info", "对方已是你好友");
                        }else{
                            set("insert into friend (user_id_me,user_id_you,time) values ("+currentUserId+","+friend_id+",now())");
                            rs.put("info", "添加好友成功");
                        }
                        
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("addfriendbyname", rs);
    }
    
    /**
     * Returns one object with "mail", the caller's received mail newest first with the sender's
     * nickname, and "friendNameList", nickname and id of every friend in either direction.
     */
    @Request("mailList")
    public void  getMailList(@HReq HRequset session) {
        // Both arrays start empty, so if a query step throws, the reply still carries whatever
        // arrays were already filled.
        JSONArray mail = new JSONArray();
        JSONArray friendNameList = new JSONArray();
        JSONObject data = new JSONObject();
        try {
            int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
            mail = get("SELECT user.user_nickname,mail.message,mail.zhuti,mail.id,mail.isRead FROM mail left join user on mail.user_id_from = user.user_id where mail.user_id_to = "+currentUserId+" order by mail.time desc");
            friendNameList = get("select user.user_nickname,user.user_id from friend left join user on friend.user_id_you = user.user_id where user_id_me = "+currentUserId+" union "
                    + "select user.user_nickname,user.user_id from friend left join user on friend.user_id_me = user.user_id where user_id_you = "+currentUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assembling the reply in its own try block keeps a failure in the queries from preventing
        // the reply from being sent.
        try {
            data.put("mail", mail);
            data.put("friendNameList", friendNameList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("mailList", data);
    }
    
    /**
     * Sends the same subject (zhuti) and message to every user with the given nickname, writing
     * one mail row per match with isRead starting at 0.
     */
    @SuppressWarnings("deprecation")
    @Request("sendmail")
    public void sendmail(@HReq HRequset session,@SrcParam JSONObject object) {
        JSONObject rs = new JSONObject();
        try {
            String name = object.getString("user");
            // The recipient is found by nickname only; the code does not require the recipient to
            // be in the caller's friend list.
            JSONArray friends = get("select * from user where user_nickname = '"+escapeSql(name)+"'");
            if(friends.size() == 0){
                rs.put("info", "没有找到该好友");
            }else{
                for(int i = 0;i<friends.size();i++){
                    int user_id_to = friends.getJSONObject(i).getInt("user_id");
                    int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
                    String message = object.getString("message");
                    String zhuti = object.getString("zhuti");
                    // Values follow the mail table's column order: auto id via null, sender,
                    // recipient, subject, body, now() and unread flag 0, matching the fields
                    // mailList reads and readMail updates.
                    boolean r = set("insert into mail values (null,"+currentUserId+","+user_id_to+",'" + escapeSql(zhuti) +"','"+escapeSql(message)+"',now(),0)");
                    // With several recipients the "info" text is overwritten per insert, so only
                    // the last insert's result reaches the client.
                    if(r){
                        rs.put("info", "发送成功");
                    }else{
                        rs.put("info", "发送失败");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("sendmail", rs);
    }
    
    /**
     * Deletes the listed mail ids, limited to mail addressed to the caller, and replies with a
     * success or failure text.
     */
    @SuppressWarnings("deprecation")
    @Request("delMail")
    public void delMail(@HReq HRequset session,@SrcParam JSONArray ids) {
        JSONObject rs = new JSONObject();
        try{
        StringBuilder idsString = new StringBuilder();
        // Joins the ids with commas; for example [3, 8] yields "3,8", and getInt keeps each
        // element an integer so only numbers reach the in list.
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                idsString.append(',');
            }
            idsString.append(ids.getInt(i));
        }
        // The user_id_to condition means ids belonging to other players' mail match no rows even
        // when listed.
        String sql = "delete from mail where user_id_to="+getUser_id(session)+" and id in ("+idsString+")";
        boolean r = set(sql);
        if(r){
            rs.put("info", "删除成功");
        }else{
            rs.put("info", "删除失败");
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("delMail", rs);
    }
    
    /**
     * Sets isRead=1 on one of the caller's received mails; no reply is sent, so the client has to
     * update its own view.
     */
    @Request("readMail")
    public void readMail(@HReq HRequset session,@SrcParam int id) {
        set("update mail set isRead= 1 where user_id_to="+getUser_id(session)+" and id="+id);
    }
    
    /**
     * Returns the caller's bag rows with fuhua_weizhi=0, that is, the stacks not assigned to a
     * hatching slot by fuHua.
     */
    @Request("getBag")
    public void getBag(@HReq HRequset session) {
        JSONArray array = get("select * from bag where user_id="+getUser_id(session)+" and fuhua_weizhi=0");
        session.response("getBag", array);
    }
    
    /**
     * Lists equip and count of bag items whose equip lies in an inclusive range chosen by
     * skillType: 1 gives 200–210, 2 gives 211–222, 3 gives 223–230.
     */
    @Request("getskillCards")
    public void getskillCards(@HReq HRequset session, @SrcParam int skillType) {
        // Any other skillType leaves min and max at 0, so the query asks for equip between 0 and
        // 0.
        int min=0,max=0;
        if(skillType == 1){
            min = 200;
            max= 210;
        }else if(skillType == 2){
            min = 211;
            max= 222;
        }else if(skillType == 3){
            min = 223;
            max= 230;
        }
        JSONArray array = get("select equip,count from bag where user_id="+getUser_id(session)+" and (equip>="+min+" and equip<="+max+")");
        session.response("getskillCards", array);
    }
    
    /**
     * Consumes one card of the given equip from the caller's bag and writes that equip into the
     * pet's skill column j plus skillType, e.g. skillType 2 updates column j2.
     */
    @Request("equipSkill")
    public void equipSkill(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int equip = obj.getInt("equip");
            int id = obj.getInt("id");
            int skillType = obj.getInt("skillType");
            JSONObject object = new JSONObject();
            // getUniqueResult is expected to find the bag row; the count decides whether the stack
            // is removed or reduced.
            int count = getUniqueResult("select count from bag where user_id="+ getUser_id(session)+" and equip ="+equip).getInt("count");
            boolean isSuccess = false;
            // A stack of exactly one is deleted instead of decremented so that no row with count 0
            // stays in the bag.
            if(count == 1){
                isSuccess = set("delete from bag where user_id="+ getUser_id(session)+" and equip ="+equip);
            }else{
                isSuccess = set("update bag set count=count-1 where user_id="+ getUser_id(session)+" and equip ="+equip);
            }
            // The pet update runs even when the bag update failed, and code 0 is sent only when
            // both succeeded.
            boolean set = set("update pet set j"+skillType+"="+equip+" where user_id="+ getUser_id(session)+" and id="+id);
            if(isSuccess&&set){
                object.put("code", 0);
            }else{
                object.put("code", 1);
            }
            // This handler replies under the name "getskillCards", so the client has to listen on
            // that name for the equip result.
            session.response("getskillCards", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes one card of the given equip from the bag with the same delete-at-one, otherwise
     * decrement rule as equipSkill, without touching any pet.
     */
    @Request("discardSkill")
    public void discardSkill(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int equip = obj.getInt("equip");
            JSONObject object = new JSONObject();
            int count = getUniqueResult("select count from bag where user_id="+ getUser_id(session)+" and equip ="+equip).getInt("count");
            boolean isSuccess = false;
            if(count == 1){
                isSuccess = set("delete from bag where user_id="+ getUser_id(session)+" and equip ="+equip);
            }else{
                isSuccess = set("update bag set count=count-1 where user_id="+ getUser_id(session)+" and equip ="+equip);
            }
            if(isSuccess){
                object.put("code", 0);
            }else{
                object.put("code", 1);
            }
            session.response("discardSkill", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns bag rows with equip up to 84 or equal to 106, 107 or 108, followed by one extra
     * object holding server_time.
     */
    @Request("getDan")
    public void getDan(@HReq HRequset session) {
        JSONArray array = get("select * from bag where user_id ="+getUser_id(session)+" and (equip<=84 or equip=107 or equip=108 or equip=106)");
        try {
            // The appended server_time (milliseconds) is always the last element, letting the
            // client compare stored end times against the server clock instead of its own.
            array.add(new JSONObject().put("server_time", System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("getDan", array);
    }
    
    /**
     * Reports the caller's held count of five specific equip ids as named fields: 104 duanlian,
     * 102 fuhua, 103 fuhuaxiang, 101 moguixunlian and 105 rongheshuijing.
     */
    @Request("getYaoShi")
    public void getYaoShi(@HReq HRequset session) {
        JSONObject obj = new JSONObject();
        // COUNT(*) makes the query return one row even with no matching bag row; then count is
        // NULL and IFNULL yields 0, otherwise the stored count is returned.
        JSONArray duanlianarray = get("select IFNULL(count,COUNT(*)) as count from bag where user_id="+getUser_id(session)+" and equip =104 ");
        JSONArray fuhuaarray = get("select IFNULL(count,COUNT(*)) as count from bag where user_id="+getUser_id(session)+" and equip =102 ");
        JSONArray fuhuaxiang = get("select IFNULL(count,COUNT(*)) as count from bag where user_id="+getUser_id(session)+" and equip =103 ");
        JSONArray moguixunlian = get("select IFNULL(count,COUNT(*)) as count from bag where user_id="+getUser_id(session)+" and equip =101 ");
        JSONArray rongheshuijing = get("select IFNULL(count,COUNT(*)) as count from bag where user_id="+getUser_id(session)+" and equip =105 ");
        try {
            obj.put("duanlian", duanlianarray.getJSONObject(0).getInt("count"));
            obj.put("fuhua", fuhuaarray.getJSONObject(0).getInt("count"));
            obj.put("fuhuaxiang", fuhuaxiang.getJSONObject(0).getInt("count"));
            obj.put("moguixunlian", moguixunlian.getJSONObject(0).getInt("count"));
            obj.put("rongheshuijing", rongheshuijing.getJSONObject(0).getInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("getYaoShi", obj);
    }
    
    /**
     * Sets the user's fuhuawei or duanlianwei to weizhi and spends one item through updateBag:
     * equip 102 when isFuHua is true, equip 104 otherwise.
     */
    @Request("jieSuo")
    public void jieSuo(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            boolean isFuHua = obj.getBoolean("isFuHua");
            int weizhi = obj.getInt("weizhi");
            boolean isSuccess = false;
            if(isFuHua){
                isSuccess = set("update user set fuhuawei="+weizhi+" where user_id="+getUser_id(session));
                // updateBag sends its own "updateBag" reply, so the client receives that reply
                // before the "jieSuo" one; its outcome does not affect mess here.
                updateBag(session, 102);
            }else{
                isSuccess = set("update user set duanlianwei="+weizhi+" where user_id="+getUser_id(session));
                updateBag(session, 104);
            }
            JSONObject object = new JSONObject();
            if(isSuccess){
                object.put("mess", 0);
            }else{
                object.put("mess", 1);
            }
            session.response("jieSuo", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Starts hatching: spends "number" units of equip 103 from the bag, moves one item of the
     * given equip into slot fuhua_weizhi with an end time, deducts mcoin and replies with the row
     * id now in that slot.
     */
    @SuppressWarnings("deprecation")
    @Request("fuHua")
    public void fuHua(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int id = obj.getInt("id");
            int equip = obj.getInt("equip");
            int end_time = obj.getInt("end_time");
            // end_time arrives in minutes and is turned into an absolute millisecond time; for
            // example 30 gives now + 30*60*1000 = now + 1,800,000.
            long end_time1 = System.currentTimeMillis()+end_time*60*1000;
            int fuhua_weizhi = obj.getInt("fuhua_weizhi");
            int daoJuNum=obj.getInt("number");
            int mcoin = obj.getInt("mcoin");
            set("update bag set count=count-"+daoJuNum+" where user_id="+ getUser_id(session)+" and equip=103");
            JSONArray array = get("select id,count from bag where user_id="+ getUser_id(session)+" and equip ="+equip+" and fuhua_weizhi=0");
            // Reads the first unassigned stack of that equip; when the list is empty
            // getJSONObject(0) fails and no reply is sent.
            int count = array.getJSONObject(0).getInt("count");
            boolean isupdate=false;
            // A single item is moved into the slot by updating the row the client named by id; a
            // larger stack is split by decrementing it and inserting a new one-item row carrying
            // the slot data.
            if(count == 1){
                isupdate = set("update bag set end_time="+end_time1+",fuhua_weizhi="+fuhua_weizhi+",daoju_num="+daoJuNum+" where user_id="+ getUser_id(session)+" and id="+id);
            }else{
                isupdate = set("update bag set count=count-1 where id="+array.getJSONObject(0).getInt("id"));
                insert("insert into bag (user_id,equip,count,end_time,fuhua_weizhi,daoju_num) values ("+ getUser_id(session)+","+equip+",1,"+end_time1+","+fuhua_weizhi+","+daoJuNum+")");
            }
            // The slot row is found again by equip and fuhua_weizhi because the split path inserts
            // a row whose id is not read from insert here.
            JSONArray data = get("select id from bag where user_id="+ getUser_id(session)+" and equip="+equip+" and fuhua_weizhi="+fuhua_weizhi);
            int newId = data.getJSONObject(0).getInt("id");
            JSONObject object = new JSONObject();
            // && skips the mcoin deduction when the bag update failed, so coins are taken only for
            // a hatch that was recorded.
            if(isupdate&&set("update user set user_mcoin=user_mcoin-"+mcoin+" where user_id="+getUser_id(session))){
                object.put("mess", 0);
                object.put("newId", newId);
            }else{
                object.put("mess", 1);
            }
            session.response("fuHua", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the client's pet_id into the end_time column of the caller's bag row id and sends no
     * reply.
     */
    @Request("fuHuaOver")
    public void fuHuaOver(@HReq HRequset session, @Param("id") int id, @Param("pet_id")int pet_id) {
        set("update bag set end_time="+pet_id+" where user_id="+ getUser_id(session)+" and id="+id);
    }
    
    /**
     * Turns a finished hatch into a pet: inserts a pet row from the client's stats with exp 0 and
     * state 0, names it from the new id and deletes the bag row that held the egg.
     */
    @Request("lingQu")
    public void lingQu(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int id = obj.getInt("id");
            // insert returns the new pet id, which the following update uses to set the generated
            // name.
            int newId = insert("INSERT INTO pet (pet_id,user_id,exp,quality,base_con,base_def,base_dex,base_str,base_magic,init_con,init_def,init_dex,init_str,init_magic,state) "
                    + "VALUES ("+obj.getInt("pet_id")+","+ getUser_id(session)+",0,"+obj.getInt("quality")+","+obj.getDouble("base_con")+","+obj.getDouble("base_def")+","+obj.getDouble("base_dex")+","+obj.getDouble("base_str")+","+obj.getDouble("base_magic")+","
                            +obj.getDouble("init_con")+","+obj.getDouble("init_def")+","+obj.getDouble("init_dex")+","+obj.getDouble("init_str")+","+obj.getDouble("init_magic")+",0)");
            set("update pet set name = '"+Tools.getTempUserName(newId)+"' where id = "+newId);
            // Only the bag deletion decides mess; the pet row already exists even when this delete
            // fails.
            boolean set = set("delete from bag where user_id="+ getUser_id(session)+" and id="+id);
            if(set){
                JSONObject object = new JSONObject();
                object.put("mess", 0);
                // Replies under "fuHuaOver", not "lingQu", in both branches.
                session.response("fuHuaOver", object);
            }else{
                JSONObject object = new JSONObject();
                object.put("mess", 1);
                session.response("fuHuaOver", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Grants one unit of equip through buyItem at price 0 in mcoin, then records the claim in a
     * column chosen by type; types outside 0–4 grant the item without recording anything.
     */
    @Request("lingQuLiBao")
    public void lingQuLiBao(@HReq HRequset session, @Param("equip")int equip, @Param("type")int type, @SrcParam JSONObject object) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("equip", equip);
            obj.put("money", 0);
            obj.put("type", 0);
            // buyItem sends a "buyItem" reply to the client; this handler sends no reply of its
            // own.
            buyItem(session, obj);
            switch (type) {
            case 0:
                set("update user set leiji_jiangli=leiji_jiangli+1  where user_id="+ getUser_id(session));
                break;
            case 1:
                set("update libao set jingji=1 where user_id="+ getUser_id(session));
                break;
            case 2:
                set("update libao set boss=0 where user_id="+ getUser_id(session));
                break;
            case 3:
                set("update user set shengji_jiangli=shengji_jiangli+1 where user_id="+ getUser_id(session));
                break;
            case 4:
                set("update user set chongzhi_jiangli=chongzhi_jiangli+1 where user_id="+ getUser_id(session));
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the arena list: five opponents with id, rank, profession, nickname and zhanli,
     * followed by the caller's own rank, challenge_num and zhanli as the last element.
     */
    @Request("jingJi")
    public void jingJi(@HReq HRequset session) {

        try {
            // The caller must have both a jjrank and a libao row; otherwise getJSONObject(0) fails
            // and nothing is sent.
            JSONArray selArray = get("select rank,challenge_num from jjrank,libao where jjrank.user_id="+ getUser_id(session)+" and libao.user_id="+ getUser_id(session));
            // zhanli is stored as a number read with getDouble and truncated to int before it is
            // sent.
            int zhanli = (int) get("select zhanli from user_zhanli where user_id="+getUser_id(session)).getJSONObject(0).getDouble("zhanli");
            JSONObject selJsono = selArray.getJSONObject(0);
            selJsono.put("zhanli", zhanli);
            JSONArray array;
            // Ranks 1–5 see the overall top five other players; everyone else sees the five
            // closest players ranked better than themselves.
            if(selJsono.getInt("rank")<6){
                array = get("SELECT * from (SELECT user_id,rank from jjrank where user_id<>'"+ getUser_id(session)+"' order by rank asc limit 5) as c ORDER BY c.rank");
            }else{
                
                // The inner query takes the five highest ranks below the caller's and the outer
                // query re-sorts them ascending; for example rank 20 yields ranks 15 to 19 in that
                // order when all exist.
                array = get("SELECT * from (SELECT user_id,rank from jjrank where user_id<>'"+ getUser_id(session)+"' and rank<"+selJsono.getInt("rank")+" order by rank desc limit 5) as c ORDER BY c.rank");
            }
            // Each opponent row is enriched with its own user and user_zhanli lookup, one query
            // pair per opponent.
            for(int i = 0;i<array.size();i++){
                int friend_id = array.getJSONObject(i).getInt("user_id");
                JSONArray friend = get("select user_profession,user_nickname,zhanli from user,user_zhanli where `user`.user_id="+friend_id+" and user_zhanli.user_id="+friend_id);
                array.getJSONObject(i).put("user_profession", friend.getJSONObject(0).getInt("user_profession"));
                array.getJSONObject(i).put("user_nickname", friend.getJSONObject(0).getString("user_nickname"));
                array.getJSONObject(i).put("zhanli", (int) friend.getJSONObject(0).getDouble("zhanli"));
            }
            array.add(selJsono);
            session.response("jingJi", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns another player's pets with state 1 ordered by chuzhan_weizhi, the same selection
     * fightOver returns for the caller.
     */
    @Request("friendPet")
    public void getFriendPet(@HReq HRequset session, @Param("friend_id")int friend_id) {
        JSONArray pet = get("select * from pet where user_id = "+friend_id+" and state = 1 order by chuzhan_weizhi");
        session.response("friendPet", pet);
    }
    
    /**
     * Starts training a pet: spends "number" units of equip 101, puts the pet into state 2 with an
     * end time and slot, then deducts mcoin.
     */
    @SuppressWarnings("deprecation")
    @Request("duanLian")
    public void duanLian(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int id = obj.getInt("id");
            int end_time = obj.getInt("end_time");
            // Minutes become an absolute millisecond deadline, as in fuHua; 10 minutes gives now +
            // 600,000.
            long end_time1 = System.currentTimeMillis()+end_time*60*1000;
            int duanlian_weizhi = obj.getInt("duanlian_weizhi");
            int daoJuNum=obj.getInt("number");
            int mcoin = obj.getInt("mcoin");
            set("update bag set count=count-"+daoJuNum+" where user_id="+ getUser_id(session)+" and equip=101");
            // State 2 is what getDuanLianPet selects; && means coins are deducted only when the
            // pet update reported success.
            if(set("update pet set end_time="+end_time1+",duanlian_weizhi="+duanlian_weizhi+",state=2,daoju_num="+daoJuNum+" where user_id="+ getUser_id(session)+" and id="+id)&&
                    set("update user set user_mcoin=user_mcoin-"+mcoin+" where user_id="+getUser_id(session))){
                JSONObject object = new JSONObject();
                object.put("mess", 0);
                session.response("duanLian", object);
            }else{
                JSONObject object = new JSONObject();
                object.put("mess", 1);
                session.response("duanLian", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Ends training by resetting the pet to state 0 with end_time and slot cleared; when isNormal
     * is true the pet also gains jingYan exp and optional daily-task rewards are applied.
     */
    @Request("duanLianOver")
    public void duanLianOver(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int id = obj.getInt("id");
            boolean isNormal = obj.getBoolean("isNormal");
            JSONObject object = new JSONObject();
            boolean isSuccess = false;
            if(isNormal){
                int jingYan = obj.getInt("jingYan");
                isSuccess = set("update pet set end_time=0,state=0,duanlian_weizhi=0,exp=exp+"+jingYan+" where user_id="+ getUser_id(session)+" and id="+id);
                // Daily rewards are only applied for a normal finish; an early stop skips them.
                if(obj.has("dailytaskRewards")){
                    // dailytaskRewards is "itemXcount"; for example "7X3" adds 3 of equip 7 to the
                    // type 0 stack, creating the row when none exists.
                    String[] split = obj.getString("dailytaskRewards").split("X");
                    int item_id = Integer.valueOf(split[0]);
                    int item_count = Integer.valueOf(split[1]);
                    int count = getCount("select count(*) rowCount from bag where user_id ="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                    if(count == 0){   
                        set("insert into bag (user_id,equip,count,type) values ("+ getUser_id(session)+","+item_id+","+item_count+",0)");
                    }else{
                        set("update bag set count=count+"+item_count+" where user_id="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                    }
                    // Gold defaults to 0, so the mcoin update and the dailytask counter still run
                    // when only the item reward is given.
                    int taskGold = 0;
                    if(obj.has("dailyGoldsRewards")){
                        taskGold = Integer.valueOf(obj.getString("dailyGoldsRewards"));
                    }
                    set("update user set user_mcoin = user_mcoin+"+taskGold+" where user_id="+getUser_id(session));
                    set("update dailytask set duanlian = duanlian+1 where user_id="+getUser_id(session));
                    // taskGold is returned so the client can show the gold earned; mess still
                    // depends only on the pet update.
                    object.put("taskGold", taskGold);
                }
            }else{
                isSuccess = set("update pet set end_time=0,state=0,duanlian_weizhi=0 where user_id="+ getUser_id(session)+" and id="+id);
            }
            if(isSuccess){
                object.put("mess", 0);
            }else{
                object.put("mess", 1);
            }
            session.response("duanLianOver", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Finishes a fusion: spends "number" units of equip 105, on success adds one of the given
     * equip and type to the bag, then deletes both source pets and deducts mcoin.
     */
    @Request("rongHeOver")
    public void rongHeOver(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            boolean isSuccess = obj.getBoolean("isSuccess");
            int zhuChongId = obj.getInt("zhuChongId");
            int fuChongId = obj.getInt("fuChongId");
            int daoJuNum=obj.getInt("number");
            int mcoin = obj.getInt("mcoin");
            set("update bag set count=count-"+daoJuNum+" where user_id="+ getUser_id(session)+" and equip=105");
            if(isSuccess){
                int type = obj.getInt("type");
                int equip = obj.getInt("equip");
                // The stack is matched by equip, type and fuhua_weizhi=0, so items of the same
                // equip with a different type form separate rows.
                int count = get("select count(*) count from bag where user_id="+ getUser_id(session)+" and equip="+equip+" and fuhua_weizhi=0 and type="+type).getJSONObject(0).getInt("count");
                if(count ==0){
                    set("insert into bag (user_id,equip,count,type) values ("+ getUser_id(session)+","+equip+",1,"+type+")");
                }else{
                    set("update bag set count=count+1 where user_id="+ getUser_id(session)+" and equip="+equip+" and fuhua_weizhi=0 and type="+type);
                }
            }
            // The pets are deleted whether or not fusion succeeded; mcoin is deducted only when
            // the delete reports success.
            if(set("delete from pet where user_id="+ getUser_id(session)+" and (id="+zhuChongId+" or id="+fuChongId+")")&&set("update user set user_mcoin=user_mcoin-"+mcoin+" where user_id="+getUser_id(session))){
                JSONObject object = new JSONObject();
                object.put("mess", 0);
                session.response("rongHeOver", object);
            }else{
                JSONObject object = new JSONObject();
                object.put("mess", 1);
                session.response("rongHeOver", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes one unit of the given equip from the caller's bag, deleting the row when count is
     * exactly 1, and always replies "updateBag"; other handlers reuse it for that decrement.
     */
    @Request("updateBag")
    public void updateBag(@HReq HRequset session, @Param("equip")int equip) {
        try {
            // Reads the first matching row regardless of fuhua_weizhi; with no row
            // getJSONObject(0) fails and no reply is sent.
            int count = get("select count from bag where user_id="+ getUser_id(session)+" and equip ="+equip).getJSONObject(0).getInt("count");
            boolean isSuccess = false;
            if(count == 1){
                isSuccess = set("delete from bag where user_id="+ getUser_id(session)+" and equip ="+equip);
            }else{
                isSuccess = set("update bag set count=count-1 where user_id="+ getUser_id(session)+" and equip ="+equip);
            }
            JSONObject obj = new JSONObject();
            if(isSuccess){
                obj.put("mess", 0);
            }else{
                obj.put("mess", 1);
            }
            session.response("updateBag", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Adds one unit of equip to the caller's unassigned stack and subtracts money from mcoin when
     * type is 0, otherwise from hcoin; mess is 0 only when both updates succeed.
     */
    @Request("buyItem")
    public void buyItem(@HReq HRequset session, @SrcParam JSONObject object) {
        try {
            int equip = object.getInt("equip");
            int money = object.getInt("money");
            int type = object.getInt("type");
            // count(*) always returns one row, so 0 here means no stack exists yet and a new row
            // with count 1 is inserted.
            int count = get("select count(*) count from bag where user_id="+ getUser_id(session)+" and equip="+equip+" and fuhua_weizhi=0").getJSONObject(0).getInt("count");
            boolean isbag = false;
            if(count == 0){
                isbag = set("insert into bag (user_id,equip,count) values ("+ getUser_id(session)+","+equip+",1)");
            }else{
                isbag = set("update bag set count=count+1 where user_id="+ getUser_id(session)+" and equip="+equip+" and fuhua_weizhi=0");
            }
            boolean isqian = false;
            if(type == 0){
                isqian = set("update user set user_mcoin=user_mcoin-"+money+" where user_id="+getUser_id(session));
            }else{
                isqian = set("update user set user_hcoin=user_hcoin-"+money+" where user_id="+getUser_id(session));
            }
            JSONObject obj = new JSONObject();
            if(isbag&&isqian){
                obj.put("mess", 0);
            }else{
                obj.put("mess", 1);
            }
            session.response("buyItem", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Subtracts one from user_energy and replies with mess 0 or 1 depending on whether the update
     * reported success.
     */
    @Request("setEnergy")
    public void setEnergy(@HReq HRequset session) {
        try {
            JSONObject obj = new JSONObject();
            if(set("update user set user_energy=user_energy-1 where user_id="+getUser_id(session))){
                obj.put("mess", 0);
            }else{
                obj.put("mess", 1);
            }
            session.response("setEnergy", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Records the current main task and its start time in milliseconds, then returns the full
     * maintask row with code 0, or only code 1 when the update failed.
     */
    @Request("startTask")
    public void startTask(@HReq HRequset session, @SrcParam int task_id) {
        JSONObject obj = new JSONObject();
        boolean set = set("update maintask set current_task ="+task_id+",start_time = "+System.currentTimeMillis()+" where user_id="+getUser_id(session));
        try {
            if(set){
                
                    JSONObject maintask = getUniqueResult("select * from maintask where user_id="+getUser_id(session));
                    obj.put("maintask", maintask);
                    obj.put("code", 0);
            }else{
                obj.put("code", 1);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("startTask", obj);
    }
    
    /**
     * Applies a fight result; type 0 handles stage fights with rewards and task completion, 1
     * arena, 2 friend duels and 3 boss fights. Only code and, for type 0, the refreshed pets and
     * user_info are sent back.
     */
    @SuppressWarnings("deprecation")
    @Request("fightOver")
    public void fightOver(@HReq HRequset session, @SrcParam JSONObject object) {
        try {
            JSONObject obj = new JSONObject();
            int fightType = object.getInt("type");
            int taskExp = 0;
            int taskGold = 0;
            // Daily-task items use the same "itemXcount" format as in duanLianOver; their gold is
            // remembered in taskGold and only paid by the type 0 user update.
            if(object.has("dailytaskRewards")){
                String[] split = object.getString("dailytaskRewards").split("X");
                int item_id = Integer.valueOf(split[0]);
                int item_count = Integer.valueOf(split[1]);
                int count = getCount("select count(*) rowCount from bag where user_id ="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                if(count == 0){   
                    set("insert into bag (user_id,equip,count,type) values ("+ getUser_id(session)+","+item_id+","+item_count+",0)");
                }else{
                    set("update bag set count=count+"+item_count+" where user_id="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                }
                
                if(object.has("dailyGoldsRewards")){
                    taskGold = Integer.valueOf(object.getString("dailyGoldsRewards"));
                }
            }
            if (fightType == 0) {
                 // On main-task completion, end_time is stamped and the refreshed maintask row is
                 // returned; item_rewards must then be present in "itemXcount" form.
                 if(object.has("task_finished")){
                     set("update maintask set end_time = "+System.currentTimeMillis()+" where user_id="+getUser_id(session));
                     JSONObject maintask = getUniqueResult("select * from maintask where user_id="+getUser_id(session));
                     obj.put("maintask", maintask);
                    String[] split = object.getString("item_rewards").split("X");
                    int item_id = Integer.valueOf(split[0]);
                    int item_count = Integer.valueOf(split[1]);
                    int count = getCount("select count(*) rowCount from bag where user_id ="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                    if(count == 0){   
                        set("insert into bag (user_id,equip,count,type) values ("+ getUser_id(session)+","+item_id+","+item_count+",0)");
                    }else{
                        set("update bag set count=count+"+item_count+" where user_id="+ getUser_id(session)+" and equip="+item_id+" and fuhua_weizhi=0 and type=0");
                    }
                    if(object.has("expRewards")){
                        taskExp = Integer.valueOf(object.getString("expRewards"));
                    }
                    if(object.has("goldRewards")){
                        // goldRewards replaces, not adds to, any dailyGoldsRewards value already
                        // in taskGold.
                        taskGold = Integer.valueOf(object.getString("goldRewards"));
                    }
                 }
                int user_progress = object.getInt("user_progress");
                int obtainExp = object.getInt("obtainExp");
                int petObtainExp = object.getInt("petObtainExp");
                int obtainEgg = object.getInt("obtainEgg");
                int obtainRewards = object.getInt("obtainRewards");
                JSONArray ids = object.getJSONArray("ids");
                String s="";
                // Joins pet ids with commas; [4, 9] gives "4,9" for the in list of the exp update.
                for(int i = 0;i<ids.size();i++){
                    if(i == 0){
                        s=""+ids.getInt(i);
                    }else{
                        s+=","+ids.getInt(i);
                    }
                }
                int user_id = getUser_id(session);
                int count = getCount("select count(*) rowCount from bag where user_id ="+user_id+" and equip="+obtainEgg+" and fuhua_weizhi=0 and type=0");
                // obtainEgg 0 means no egg was won; the count query still runs but its result is
                // then unused.
                if(obtainEgg != 0){
                    if(count == 0){   
                        set("insert into bag (user_id,equip,count,type) values ("+user_id+","+obtainEgg+",1,0)");
                    }else{
                        set("update bag set count=count+1 where user_id="+user_id+" and equip="+obtainEgg+" and fuhua_weizhi=0 and type=0");
                    }
                }
                set("update pet set exp = exp+"+(petObtainExp+taskExp)+" where user_id ="+user_id+" and id in("+s+")");
                // When isLev is true the same user update also resets shengji_jiangli to 0;
                // otherwise both branches add exp (fight plus task) and gold, and set
                // user_progress.
                if(object.getBoolean("isLev")){
                    set("update user set user_exp = user_exp+"+(obtainExp+taskExp)+" ,user_mcoin = user_mcoin+"+(obtainRewards+taskGold)+",user_progress ="+user_progress+",shengji_jiangli=0 where user_id="+user_id);
                }else{
                    set("update user set user_exp = user_exp+"+(obtainExp+taskExp)+" ,user_mcoin = user_mcoin+"+(obtainRewards+taskGold)+",user_progress ="+user_progress+" where user_id="+user_id);
                }
                set("update dailytask set fuben = fuben +1 where user_id = "+user_id);
                // Reads back active pets and user totals after all writes so the reply reflects
                // the new values.
                JSONArray pet = get("select * from pet where user_id = "+user_id+" and state = 1 order by chuzhan_weizhi ASC");
                JSONObject user_info = getUniqueResult("select user_mcoin ,user_exp,user_progress from user where user_id="+user_id);
                System.out.println("server pet size is "+pet.size());
                obj.put("pets", pet);
                obj.put("user_info", user_info);
                obj.put("code", 0);
            } else if(fightType == 1){
                set("update libao set challenge_num=challenge_num-1 where user_id="+ getUser_id(session));
              // A challenge is always used up; ranks change only when both isUpdate and isSuccess
              // are true.
              if (object.getBoolean("isUpdate")) {
                  if(object.getBoolean("isSuccess")){
                      obj.put("code", 0);
                      // The following update swaps the two users' jjrank rows: if the caller (7)
                      // holds rank 3 and friend_id (9) holds rank 2, afterwards rank 3 holds 9 and
                      // rank 2 holds 7.
                      int to_user_id = object.getInt("friend_id");
                      set("update jjrank set user_id=(if(user_id='"+ getUser_id(session)+"','"+to_user_id+"','"+ getUser_id(session)+"')) WHERE user_id='"+ getUser_id(session)+"' or user_id='"+to_user_id+"';");
                      set("update dailytask set jjc = jjc +1 where user_id = "+getUser_id(session));
                  }
                }
                
            } else if(fightType == 2){
                // A friend-duel win adds to user_win and the daily haoyou counter; a loss adds
                // only to user_lose.
                if (object.getBoolean("isSuccess")) {
                    obj.put("code", 0);
                    set("update user set user_win=user_win+1 where user_id="+ getUser_id(session));
                    set("update dailytask set haoyou = haoyou +1 where user_id = "+getUser_id(session));
                } else {
                    set("update user set user_lose=user_lose+1 where user_id="+ getUser_id(session));
                }
            } else if(fightType == 3){
                // Every boss fight uses one challenge_boss_num; a win also increments win.
                if (object.getBoolean("isSuccess")) {
                    obj.put("code", 0);
                    set("update libao set challenge_boss_num=challenge_boss_num-1,win=win+1 where user_id="+ getUser_id(session));
                } else {
                    set("update libao set challenge_boss_num=challenge_boss_num-1 where user_id="+ getUser_id(session));
                }
              
            }

            // obj stays empty unless a branch set code 0, so failures and unknown types reply with
            // {}.
            session.response("fightOver", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the caller's libao row combined with its arena rank; without either row the array is
     * empty.
     */
    @Request("getJiangLi")
    public void getJiangLi(@HReq HRequset session) {
        JSONArray dataArray = get("select libao.*,jjrank.rank from libao,jjrank where libao.user_id="+ getUser_id(session)+" and jjrank.user_id="+ getUser_id(session));
        session.response("getJiangLi", dataArray);
    }
    
    /**
     * Uses one oldEquip from the bag through updateBag, which sends its own "updateBag" reply,
     * then applies the item's effect and replies "useEquip".
     */
    @SuppressWarnings("deprecation")
    @Request("useEquip")
    public void useEquip(@HReq HRequset session, @SrcParam JSONObject obj) {
        try {
            int oldEquip = obj.getInt("oldEquip");
            updateBag(session,oldEquip);
            if(!obj.getBoolean("isLiBao")){
                // 114 adds 10 hcoin, while 112 and 113 set user_energy to the client-provided
                // energy; any other non-gift equip turns into one unit of newEquip.
                if(oldEquip == 114||oldEquip ==112||oldEquip==113){
                    if(oldEquip ==114){
                        if(set("update user set user_hcoin=user_hcoin+10 where user_id="+getUser_id(session))){
                            session.response("useEquip", new JSONObject().put("mess", 0));
                        }else{
                            session.response("useEquip", new JSONObject().put("mess", 1));
                        }
                    }else if(oldEquip ==112){
                        int energy = obj.getInt("energy");
                        if(set("update user set user_energy="+energy+" where user_id="+getUser_id(session))){
                            session.response("useEquip", new JSONObject().put("mess", 0));
                        }else{
                            session.response("useEquip", new JSONObject().put("mess", 1));
                        }
                    }else if(oldEquip ==113){
                        int energy = obj.getInt("energy");
                        if(set("update user set user_energy="+energy+" where user_id="+getUser_id(session))){
                            session.response("useEquip", new JSONObject().put("mess", 0));
                        }else{
                            session.response("useEquip", new JSONObject().put("mess", 1));
                        }
                    }
                }else{
                    int newEquip = obj.getInt("newEquip");
                    JSONArray array = get("select count(*) count from bag where user_id="+getUser_id(session)+" and equip="+newEquip+" and fuhua_weizhi=0");
                    int count = array.getJSONObject(0).getInt("count");
                    boolean isbag = false;
                    if(count == 0){
                        isbag = set("insert into bag (user_id,equip,count) values ("+ getUser_id(session)+","+newEquip+",1)");
                    }else{
                        // This increment matches every row of newEquip, without the fuhua_weizhi=0
                        // filter used by the count just above.
                        isbag = set("update bag set count=count+1"+" where user_id="+ getUser_id(session)+" and equip="+newEquip);
                    }
                    if(isbag){
                        session.response("useEquip", new JSONObject().put("mess", 0));
                    }else{
                        session.response("useEquip", new JSONObject().put("mess", 1));
                    }
                }
            }else{
                // Gift contents come from the client: coins are added first, then one or two equip
                // ids with matching counts given as comma-separated strings.
                int jiangli_mcoin = obj.getInt("jiangli_mcoin");
                String jiangli_equip = obj.getString("jiangli_equip");
                String jiangli_equip_num = obj.getString("jiangli_equip_num");
                set("update user set user_mcoin=user_mcoin+"+jiangli_mcoin+" where user_id="+ getUser_id(session));
                
                // Only the first comma is used; for example "3,5" with counts "1,2" adds one of
                // equip 3 and two of equip 5, and any text after a second comma stays in the
                // second part.
                if(jiangli_equip.indexOf(',') == -1){
                    if(useequip(session,jiangli_equip,jiangli_equip_num)){
                        session.response("useEquip", new JSONObject().put("mess", 0));
                    }else{
                        session.response("useEquip", new JSONObject().put("mess", 1));
                    }
                }else{
                    String jiangli_equip1 = jiangli_equip.substring(0, jiangli_equip.indexOf(','));
                    String jiangli_equip2 = jiangli_equip.substring(jiangli_equip.indexOf(',')+1, jiangli_equip.length());
                    String jiangli_equip_num1 = jiangli_equip_num.substring(0, jiangli_equip_num.indexOf(','));
                    String jiangli_equip_num2 = jiangli_equip_num.substring(jiangli_equip_num.indexOf(',')+1, jiangli_equip_num.length());
                    // && means the second item is not added if the first addition failed.
                    if(useequip(session,jiangli_equip1,jiangli_equip_num1) && useequip(session,jiangli_equip2,jiangli_equip_num2)){
                        session.response("useEquip", new JSONObject().put("mess", 0));
                    }else{
                        session.response("useEquip", new JSONObject().put("mess", 1));
                    }
                    
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Adds equipnum of an equip given as text to the unassigned stack, creating the row when none
     * exists, and returns whether the write succeeded; false also when reading the count throws
     * JSONException.
     */
    private boolean useequip(HRequset session, String jiangli_equip, String jiangli_equip_num){
        boolean isSuccess = false;
        try {
            int newEquip = Integer.valueOf(jiangli_equip);
            int equipnum = Integer.valueOf(jiangli_equip_num);
            int count = get("select count(*) count from bag where user_id="+getUser_id(session)+" and equip="+newEquip+" and fuhua_weizhi=0").getJSONObject(0).getInt("count");
            if(count == 0){
                isSuccess = set("insert into bag (user_id,equip,count) values ("+ getUser_id(session)+","+newEquip+","+equipnum+")");
            }else{
                isSuccess = set("update bag set count=count+"+equipnum+" where user_id="+ getUser_id(session)+" and equip="+newEquip+" and fuhua_weizhi=0");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
        
    }
    
    /**
     * Applies a lineup: chuzhan is a flat list of id and slot pairs, and every pet in kongxian is
     * set back to state 0; no reply is sent.
     */
    @SuppressWarnings("deprecation")
    @Request("setPet")
    public void setPet(@HReq HRequset session, @Param("chuzhan") JSONArray chuzhan, @Param("kongxian") JSONArray kongxian) {
        try {
            for (int i = 0; i < chuzhan.size(); i++) {
                // Only indices 0, 2 and 4 start a pair, so at most three pets are placed; e.g.
                // [11,1,12,2] sets pet 11 to slot 1 and pet 12 to slot 2.
                if (i == 0 || i == 2 || i == 4) {
                    set("update pet set state=1,chuzhan_weizhi=" + chuzhan.getInt(i + 1) + " where user_id=" + getUser_id(session) + " and id in(" + chuzhan.getInt(i) + ")");
                }
            }
            String s = "";
            if (kongxian.size() > 0) {
                for (int i = 0; i < kongxian.size(); i++) {
                    s += kongxian.getInt(i) + ",";
                }
                // Drops the trailing comma; for [5, 6] the loop builds "5,6," and this yields
                // "5,6".
                s = s.substring(0, s.length() - 1);
                set("update pet set state=0 where user_id=" + getUser_id(session) + " and id in(" + s + ")");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes one of the caller's pets and replies with code 0 on success or an empty object
     * otherwise.
     */
    @SuppressWarnings("deprecation")
    @Request("discard_pet")
    public void discard_pet(@HReq HRequset session ,@SrcParam int id) {
        JSONObject obj = new JSONObject();
        boolean set = set("delete from pet where user_id="+ getUser_id(session)+" and id="+id);
        if(set){
            try {
                obj.put("code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        session.response("discard_pet",obj);
    }
    
    /**
     * Returns the caller's pets in state 0, the state set by setPet, selectPetOver and the
     * training and reset paths.
     */
    @Request("getKongXianPet")
    public void getKongXianPet(@HReq HRequset session) {
        JSONArray array = get("select * from pet where user_id="+ getUser_id(session)+" and state=0");
        session.response("getKongXianPet", array);
    }
    
    /**
     * Returns pets in state 2, as set by duanLian, plus a trailing server_time object so the
     * client can compute remaining training time against the server clock.
     */
    @Request("getDuanLianPet")
    public void getDuanLianPet(@HReq HRequset session) {
        JSONArray array = get("select * from pet where user_id="+ getUser_id(session)+" and state=2");
        try {
            array.add(new JSONObject().put("server_time", System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("getDuanLianPet", array);
    }
    
    /**
     * Returns the caller's pets in state 1, the lineup set by setPet and selectPetOver.
     */
    @Request("getChuZhanPet")
    public void getChuZhanPet(@HReq HRequset session) {
        JSONArray array = get("select * from pet where user_id="+ getUser_id(session)+" and state=1");
        session.response("getChuZhanPet", array);
    }
    
    /**
     * Returns two leaderboards: the top 20 users by wins, win rate and zhanli, and the top 100
     * pets by pet zhanli with owner details.
     */
    @Request("userank")
    public void useRank(@HReq HRequset session) {
        JSONObject object = new JSONObject();
        // winning is wins over total fights times 100, rounded to two places; 3 wins and 1 loss
        // give 75.00, and a player with no fights gets 0 through ifnull.
        JSONArray user = get("select user.user_id,user.user_exp,user_nickname,user_win,round((ifnull((user_win / (user_win + user_lose)),0) * 100),2) AS winning,zhanli from user left join user_zhanli on user_zhanli.user_id = user.user_id order by user_win desc,winning desc,zhanli desc limit 20");
        JSONArray pet = get("select user.user_id,user.user_exp,user_nickname,pet_zhanli.zhanli,pet.pet_id,pet.exp,pet.quality from pet left join pet_zhanli on pet_zhanli.id = pet.id left join user on user.user_id = pet.user_id order by pet_zhanli.zhanli desc limit 100");
        try {
            object.put("user", user);
            object.put("pet", pet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.response("userank", object);
    }
    
    /**
     * Takes [active pets, idle pets], both arrays of objects with id, sets the first group to
     * state 1 and the second to state 0, and replies with mess.
     */
    @SuppressWarnings("deprecation")
    @Request("selectPetOver")
    public void selectPetOver(@HReq HRequset session, @SrcParam JSONArray array) {
        try {
            JSONArray chuZhanArray = array.getJSONArray(0);
            JSONArray kongXianArray = array.getJSONArray(1);
            String chuzhan = "";
            for (int i = 0; i < chuZhanArray.size(); i++) {
                chuzhan =chuzhan+","+ chuZhanArray.getJSONObject(i).getInt("id");
            }
            // Removes the leading comma; ",4,9" becomes "4,9", and Math.min keeps an empty string
            // empty instead of failing.
            chuzhan = chuzhan.substring(Math.min(1, chuzhan.length()), chuzhan.length());
            String kongxian = "";
            for (int i = 0; i < kongXianArray.size(); i++) {
                kongxian =kongxian + "," + kongXianArray.getJSONObject(i).getInt("id");
            }
            kongxian = kongxian.substring(Math.min(1, kongxian.length()), kongxian.length());
            JSONObject obj = new JSONObject();
            // && runs the idle update only after the active update reports success, and mess is 0
            // only when both did.
            if (set("update pet set state=1 where user_id=" + getUser_id(session) + " and id in (" + chuzhan + ")") && set("update pet set state=0 where user_id=" + getUser_id(session) + " and id in (" + kongxian + ")")) {
                obj.put("mess", 0);
            } else {
                obj.put("mess", 1);
            }
            session.response("selectPetOver", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
