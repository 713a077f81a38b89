/*
 * Top-level helpers, gathered under the Java-facing class name TextHelper, that each wrap a short
 * fixed run of calls. Most of them append values to a StringBuilder the caller passes in, then
 * return, log or store the text. Others concatenate strings, fill maps, sets, intents or JSON
 * objects, or evaluate small arithmetic formulas. The functions share no state and depend on no
 * call order; each works only on its arguments. The builder-taking functions change the caller's
 * builder in place, so any text the caller put there first stays at the front of the result.
 */
@file:JvmName("TextHelper")
@file:JvmMultifileClass

package app.util.text

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.media.ProgressDialogs
import recorder.model.FilterItem
import app.net.request.PostRequest
import app.state.StateItem
import app.util.UiUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.baidu.platform.comjni.map.basemap.NABaseMap
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.Locale
import java.util.UUID
import org.prirenia.iimm.chat.bean.Area
import org.prirenia.iimm.chat.bean.Friend
import org.prirenia.iimm.chat.bean.User
import org.prirenia.iimm.chat.bean.circle.PublicMessage
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.db.InternationalizationHelper

/**
 * The + operator on a nullable String turns a null on either side into the text "null".
 * Class.toString adds a "class " prefix, so "cls=" with String::class.java gives "cls=class
 * java.lang.String".
 */
fun concatWithClass(first: String?, clazz: Class<*>?) = first + clazz

/**
 * Returns nothing; the caller reads the result from the builder it passed in, and a null string is
 * appended as "null".
 */
fun appendWithChar(builder: StringBuilder, first: String?, char: Char, second: String?) {
    builder.append(first)
    builder.append(char)
    builder.append(second)
}

fun concatWithObject(first: String?, obj: Any?) = first + obj

fun appendThreeStrings(builder: StringBuilder, first: String?, second: String?, third: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
}

fun concatTwoStrings(first: String?, second: String?) = first + second

fun appendFourStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

fun concatThreeStrings(first: String?, second: String?, third: String?) = first + second + third

/**
 * The whole builder is logged, not just the message, so the caller's prefix ends up in the log
 * line; a Throwable without a message adds "null".
 */
fun logErrorMessage(e: Throwable, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.e(tag, builder.toString())
}

fun concatFourStrings(first: String?, second: String?, third: String?, fourth: String?) = first + second + third + fourth

fun logInfoMessage(e: Throwable, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.i(tag, builder.toString())
}

/**
 * The number is appended in decimal before the char, so 42 and '%' make the builder end in "42%",
 * and the returned string also holds everything the builder had before.
 */
fun buildIntChar(builder: StringBuilder, number: Int, char: Char): String {
    builder.append(number)
    builder.append(char)
    return builder.toString()
}

fun logWarnMessage(e: Throwable, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.w(tag, builder.toString())
}

fun buildIntString(builder: StringBuilder, number: Int, text: String?): String {
    builder.append(number)
    builder.append(text)
    return builder.toString()
}

fun logWarnWithDetails(e: Throwable, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.w(tag, builder.toString())
}

/**
 * Prefixes text with the current epoch milliseconds; at 1000 ms, ".jpg" appends "1000.jpg" after
 * any existing builder content.
 */
fun buildTimestamp(builder: StringBuilder, text: String?): String {
    builder.append(System.currentTimeMillis())
    builder.append(text)
    return builder.toString()
}

/**
 * The number is stored as decimal text; if key2 equals key, the second put replaces the first
 * value.
 */
fun putStringAndInt(map: MutableMap<String, String>, key: String, value: String, number: Int, key2: String) {
    map.put(key, value)
    map.put(key2, number.toString())
}

/**
 * Int arithmetic that wraps silently on overflow; for example, (7 - 2) * 3 + 4 = 19.
 */
fun computeLinear(first: Int, second: Int, third: Int, fourth: Int) = (first - second) * third + fourth

fun putMessageId(map: HashMap<String, Any>, key: String, value: String, message: PublicMessage, key2: String) {
    map.put(key, value)
    map.put(key2, message.getMessageId())
}

fun buildStringChars(builder: StringBuilder, text: String?, first: Char, second: Char): String {
    builder.append(text)
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * HashSet keeps one copy of equal strings, so passing the same value twice adds a single element.
 */
fun addFourToSet(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
    set.add(first)
    set.add(second)
    set.add(third)
    set.add(fourth)
}

fun buildTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * item goes into the list, but the returned StateItem is built from other, not from item.
 */
fun addAndWrap(list: ArrayList<StateItem>, item: StateItem, other: StateItem): StateItem {
    list.add(item)
    return StateItem(other)
}

fun buildThreeStrings(builder: StringBuilder, first: String?, second: String?, third: String?): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun putAreaId(area: Area, map: MutableMap<String, String>, key: String) {
    map.put(key, area.getId().toString())
}

fun buildListSize(list: List<*>, builder: StringBuilder, text: String?): String {
    builder.append(list.size)
    builder.append(text)
    return builder.toString()
}

fun putFriendExtras(friend: Friend, intent: Intent, key: String?, key2: String?) {
    intent.putExtra(key, friend.getUserId())
    intent.putExtra(key2, friend.getNickName())
}

/**
 * Only the recipient id is written to the message; the returned random UUID string is not stored
 * on it.
 */
fun setUserIdWithUuid(message: ChatMessage, userId: String?, label: String?): String {
    message.setToUserId(userId)
    return UUID.randomUUID().toString()
}

fun putUserIdEntry(user: User, builder: StringBuilder, text: String?, map: MutableMap<String, String>, key: String) {
    builder.append(user.getUserId())
    builder.append(text)
    map.put(key, builder.toString())
}

fun isTextEmpty(text: EditText) = TextUtils.isEmpty(text.getText().toString())

/**
 * Trimming drops every char at or below ' ', which covers tabs, newlines and other control chars,
 * so "  \n" counts as empty.
 */
fun isTrimmedTextEmpty(text: EditText) = TextUtils.isEmpty(text.getText().toString().trim { it <= ' ' })

fun newBuilderWithChar(char: Char) = StringBuilder().append(char)

fun fileExists(path: String) = File(path).exists()

fun newBuilderWithString(text: String?) = StringBuilder().append(text)

/**
 * The preference key is the builder's full contents after text is appended, so any prefix already
 * in the builder becomes part of the key.
 */
fun checkConnected(builder: StringBuilder, text: String?, context: Context, flag: Boolean): Boolean {
    builder.append(text)
    return UiUtils.getBooleanPref(context, builder.toString(), flag)
}

fun lengthChecked(sequence: CharSequence, sequenceName: String?, function: Function1<*, *>, functionName: String?) = sequence.length

fun buildStringIntString(first: String?, number: Int, second: String?) = StringBuilder().append(first).append(number).append(second)

fun buildMixedFive(first: String?, number: Int, second: String?, number2: Int, third: String?) = StringBuilder().append(first).append(number).append(second).append(number2).append(third)

fun buildWithLong(first: String?, number: Long, second: String?) = StringBuilder().append(first).append(number).append(second)

/**
 * The builder starts with first's contents, while a null second still appends "null".
 */
fun appendToBuilder(first: String, second: String?) = StringBuilder(first).append(second)

fun buildPair(first: String?, second: String?) = StringBuilder().append(first).append(second)

fun buildTriple(first: String?, second: String?, third: String?) = StringBuilder().append(first).append(second).append(third)

fun buildFive(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) = StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * The lexer is read at the sum of the three offsets; 2, 3 and 1 read the char at index 6.
 */
fun charAtOffsetLexer(first: Int, second: Int, third: Int, base: JSONLexerBase) = base.charAt(first + second + third)

fun putAndNewBuilder(map: HashMap<String, String>, key: String, value: String): StringBuilder {
    map.put(key, value)
    return StringBuilder()
}

fun charAtOffsetScanner(first: Int, second: Int, third: Int, scanner: JSONScanner) = scanner.charAt(first + second + third)

/**
 * The same list is stored in the map and returned, so later adds through the returned list show up
 * under key; any earlier value under key is replaced.
 */
fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any> {
    val list = ArrayList<Any>()
    map.put(key, list)
    return list
}

/**
 * The URL and params are set on the request before build is called.
 */
fun configureAndBuild(request: PostRequest, url: String?, params: Map<String, String>): PostRequest.PostCallExecutor {
    request.setUrl(url)
    request.addParams(params)
    return request.build()
}

fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any> {
    val list = ArrayList<Any>()
    map.put(key, list)
    return list
}

fun putAndCreate(map: MutableMap<String, String>, key: String, value: String): PostRequest {
    map.put(key, value)
    return PostRequest()
}

/**
 * UInt addition wraps modulo 2^32. A negative delta converts to a large UInt, so 5u with delta = -1 yields
 * 4u.
 */
fun addUnsignedInt(value: UInt, delta: Int) = value + delta.toUInt()

/**
 * The returned request is new and is not linked to the map that was just filled.
 */
fun putTwoAndCreate(map: MutableMap<String, String>, key: String, value: String, key2: String, value2: String): PostRequest {
    map.put(key, value)
    map.put(key2, value2)
    return PostRequest()
}

/**
 * The progress dialog is shown as a side effect, and the returned map starts empty.
 */
fun createMapAfterInit(context: Context): HashMap<String, Any> {
    ProgressDialogs.show(context)
    return HashMap()
}

fun invokeOnChar(sequence: CharSequence, index: Int, function: Function1<Char, Any?>) = function.invoke(sequence.get(index))

fun newSingleMap(key: String, value: String): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    map.put(key, value)
    return map
}

/**
 * The index is added to the size, so a negative value counts from the end: with size 5, index -1
 * reads element 4. Index 0 or above is past the end, and List.get throws
 * IndexOutOfBoundsException.
 */
fun getFromEnd(list: List<*>, index: Int) = list.get(list.size + index)

fun iteratorChecked(iterable: Iterable<*>, iterableName: String?, function: Function1<*, *>, functionName: String?) = iterable.iterator()

/**
 * Passes the element at index to the function and returns whatever the function returns; an index
 * out of range throws before the function runs.
 */
fun invokeOnUByte(bytes: UByteArray, index: Int, function: Function1<UByte, Any?>) = function.invoke(bytes.get(index))

fun sequenceIteratorChecked(sequence: Sequence<*>, sequenceName: String?, function: Function1<*, *>, functionName: String?) = sequence.iterator()

fun invokeOnUInt(ints: UIntArray, index: Int, function: Function1<UInt, Any?>) = function.invoke(ints.get(index))

fun newChatMessageOfType(type: Int): ChatMessage {
    val message = ChatMessage()
    message.setType(type)
    return message
}

fun invokeOnULong(longs: ULongArray, index: Int, function: Function1<ULong, Any?>) = function.invoke(longs.get(index))

/**
 * The number is stored as its decimal string, not as a JSON number.
 */
fun putJsonFields(number: Int, json: JSONObject, key: String, key2: String, value: String) {
    json.put(key, number.toString())
    json.put(key2, value)
}

fun invokeOnUShort(shorts: UShortArray, index: Int, function: Function1<UShort, Any?>) = function.invoke(shorts.get(index))

fun addNewItem(number: Int, text: String, number2: Int, list: MutableList<Any?>) {
    list.add(FilterItem(number, text, number2))
}

/**
 * Cuts from index first + second to the end, then lowercases it; 1, 2 and "HelloWorld" give
 * "loworld". Casing follows the default locale, so results can differ on devices set to locales
 * such as Turkish.
 */
fun lowerSubstring(first: Int, second: Int, text: String) = text.substring(first + second).lowercase(Locale.getDefault())

fun startActivityWithExtra(context: Context, clazz: Class<*>, key: String?, value: String?) {
    val intent = Intent(context, clazz)
    intent.putExtra(key, value)
    context.startActivity(intent)
}

/**
 * Float form of the linear formula; (5 - 2) * 1.5 + 1 = 5.5.
 */
fun computeFloatLinear(first: Float, second: Float, third: Float, fourth: Float) = (first - second) * third + fourth

/**
 * commit writes to disk synchronously and returns whether it succeeded, and that result is dropped
 * here.
 */
fun saveStringPreference(preferences: SharedPreferences, key: String?, value: String?) {
    preferences.edit().putString(key, value).commit()
}

/**
 * 3, "x" and 4 give "3x4".
 */
fun buildIntStringInt(first: Int, text: String?, second: Int) = StringBuilder().append(first).append(text).append(second).toString()

/**
 * Releases one hold of the read lock reached through NABaseMap.a(map); each call must match an
 * earlier lock on that same read lock.
 */
fun unlockReadLock(map: NABaseMap) {
    NABaseMap.a(map).readLock().unlock()
}

fun getTrimmedText(text: EditText) = text.getText().toString().trim { it <= ' ' }

/**
 * Traced with now = 10000, first = 13000 and second = 5000: 5000 - (13000 - 10000) = 2000.
 */
fun remainingMillis(first: Long, second: Long) = second - (first - System.currentTimeMillis())

/**
 * The appended text starts with a space and uses each object's toString, so a missing adapter or
 * layout manager shows as "null".
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
    return builder.toString()
}

fun logExceptionDebug(e: Exception, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.d(tag, builder.toString())
}

fun appendClassName(clazz: Class<*>, builder: StringBuilder): String {
    builder.append(clazz.getName())
    return builder.toString()
}

fun logExceptionInfo(e: Exception, builder: StringBuilder, tag: String?) {
    builder.append(e.message)
    Log.i(tag, builder.toString())
}

fun appendClassNameAndSuffix(clazz: Class<*>, builder: StringBuilder, suffix: String?): String {
    builder.append(clazz.getName())
    builder.append(suffix)
    return builder.toString()
}

/**
 * The logged message comes from e, but the throwable attached to the log entry is cause; a null
 * cause logs with no stack trace.
 */
fun logExceptionWithCause(e: Exception, builder: StringBuilder, tag: String?, cause: Exception?) {
    builder.append(e.message)
    Log.e(tag, builder.toString(), cause)
}

/**
 * javaClass.name gives the runtime class's binary name, such as "java.util.ArrayList", even when
 * obj is held as a supertype.
 */
fun appendObjectClassName(obj: Any, builder: StringBuilder, suffix: String?): String {
    builder.append(obj.javaClass.name)
    builder.append(suffix)
    return builder.toString()
}

/**
 * The label is run through InternationalizationHelper.getString before it is set; setText returns
 * the same tab, and addTab puts it after any existing tabs.
 */
fun addTabWithLabel(label: String?, tab: TabLayout.Tab, layout: TabLayout) {
    layout.addTab(tab.setText(InternationalizationHelper.getString(label)))
}

fun concatInt(first: String?, number: Int) = first + number

fun setConcatenatedText(first: String?, second: String?, view: TextView) {
    view.setText(first + second)
}

/**
 * Numbers are formatted in decimal between the strings; "a", 5 and "b" give "a5b".
 */
fun concatIntString(first: String?, number: Int, second: String?) = first + number + second

fun logDebugConcat(first: String?, second: String?, tag: String?) {
    Log.d(tag, first + second)
}

fun concatIntPair(first: String?, number: Int, second: String?, number2: Int) = first + number + second + number2

/**
 * The Throwable is added through its toString, which gives its class name and message but no stack
 * trace; a null e is logged as "null".
 */
fun logInfoWithError(first: String?, e: Throwable?, tag: String?) {
    Log.i(tag, first + e)
}

fun concatFive(first: String?, number: Int, second: String?, number2: Int, third: String?) = first + number + second + number2 + third

fun logVerboseWithError(first: String?, e: Throwable?, tag: String?) {
    Log.v(tag, first + e)
}

/**
 * (2 + 3) * 4 + 1 = 21; unlike computeLinear, the first two values are added, not subtracted.
 */
fun computeScaledSum(first: Int, second: Int, third: Int, fourth: Int) = (first + second) * third + fourth

fun logDebugWithError(first: String?, e: Throwable?, tag: String?) {
    Log.d(tag, first + e)
}

/**
 * The fragment is added through its toString; a null fragment becomes "null".
 */
fun concatFragment(first: String?, fragment: Fragment?, second: String?) = first + fragment + second

fun logWarnWithError(first: String?, e: Throwable?, tag: String?) {
    Log.w(tag, first + e)
}

fun concatFile(first: String?, file: File?) = first + file

/**
 * The parcel is recycled right after the binder is read, so the caller must not touch it
 * afterwards; the wrapper can be null.
 */
fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

fun joinToBuilder(first: String?, second: String?) = StringBuilder().append(first).append(second)

/**
 * A null argument gives an empty builder, whereas newBuilderWithString appends a null as the text
 * "null".
 */
fun builderOf(text: String?) = StringBuilder(text ?: "")

/** The left edge of the cell in column [index] of a grid of [cellSize] cells with [spacing] between them, after [margin]. */
fun gridOffset(cellSize: Int, spacing: Int, index: Int, margin: Int) = (index * (cellSize + spacing) + margin).toFloat()
