/*
 * Carries one game's data between Android components as a Parcelable, and works out a display
 * label for its type. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so any added, removed or reordered field must change in both places. Most string
 * properties read back as "" instead of null. Sub types travel as a nested parcelable array
 * written last. Only some fields are parcelled, so the rest come back as defaults after a round
 * trip.
 */
package com.vivo.casualgamecenter.core.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.vivo.game.pluginframework.CollectionUtils
import com.vivo.game.pluginframework.R
import com.vivo.game.pluginframework.ResourceHelper
import com.vivo.game.apf.utils.NotProguard

@NotProguard
open class GameBean : Parcelable {
    /**
     * Android finds the Creator through this companion when it rebuilds a GameBean or an array of
     * them from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GameBean> {
        const val GAME_TYPE_RPK = 1
        const val GAME_TYPE_APK = 3

        override fun createFromParcel(parcel: Parcel): GameBean {
            return GameBean(parcel)
        }

        override fun newArray(size: Int) = arrayOfNulls<GameBean?>(size)
    }

    constructor()

    /**
     * Reads one value per field, in the same order as writeToParcel, so each read lands on the
     * value written for that field.
     */
    private constructor(parcel: Parcel) {
        id = parcel.readInt()
        pkgName = parcel.readString()
        gameName = parcel.readString()
        icon = parcel.readString()
        gameVersion = parcel.readString()
        gameVersionCode = parcel.readString()
        platformVersion = parcel.readInt()
        screenOrient = parcel.readInt()
        playCountDesc = parcel.readString()
        // The flag is written as 1 or 0. Any value other than 1 reads as false.
        isNewGame = parcel.readInt() == 1
        editorRecommend = parcel.readString()
        typeId = parcel.readInt()
        typeName = parcel.readString()
        size = parcel.readLong()
        downloadUrl = parcel.readString()
        outSourceInfo = parcel.readString()
        recommendFlag = parcel.readInt()
        gameType = parcel.readInt()
        h5Url = parcel.readString()
        // Entries that are null or are not SubType are dropped. subTypes stays null only when the
        // array itself is null, which writeToParcel never produces.
        val tempList = ArrayList<SubType>()
        val subTypesArray: Array<Parcelable?>? =
            parcel.readParcelableArray(SubType::class.java.classLoader)
        if (subTypesArray != null) {
            for (subtype in subTypesArray) {
                (subtype as? SubType)?.let { tempList.add(it) }
            }
            subTypes = tempList
        }
    }

    var id: Int = 0

    var pkgName: String? = null
        get() {
            // A stored null and a stored empty string both read back as "". Callers of this getter
            // and the others like it never see null, even though null can still be assigned.
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var gameName: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var icon: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var gameVersion: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var gameVersionCode: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var platformVersion: Int = 0
    var screenOrient: Int = 0
    var playCountDesc: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var isNewGame: Boolean = false

    var editorRecommend: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var typeId: Int = 0
    var typeName: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    var size: Long = 0
    /**
     * Unlike most strings here, this getter is not overridden, so it can return null.
     */
    var downloadUrl: String? = null

    var gameType: Int = 0
    var h5Url: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }

    /**
     * This field and the others down to totalTime are not written to the Parcel, so they hold
     * their defaults after a round trip.
     */
    var apkMd5: String? = null
    var dateDiff: Int = 0
    var downloadStatus: Int = 0
    var hdiffPatchs: String? = null
    var isInstalled: Boolean = false
    var lastOpenTime: Long? = null
    var patchUrl: String? = null
    var totalTime: Int = 0
    /**
     * The default is "" rather than null. It is still written and read like any other string.
     */
    var outSourceInfo: String? = ""
    var subTypes: List<SubType?>? = null
    var isGame: Boolean = true
    var recommendFlag: Int = 0

    // Name of the first sub type, else the type name, else the default label
    val gameTypeLabel: String
        get() {
            // With null or empty subTypes, the label is typeName. Otherwise the first entry's name
            // is used, or typeName if that entry is null. For example, [SubType(name="")] gives
            // "", so the default resource label is used instead.
            var content: String? = if (CollectionUtils.isNullOrEmpty(subTypes)) {
                typeName
            } else {
                val type = subTypes!![0]
                if (type != null) type.subTypeName else if (typeName != null) typeName else null
            }
            if (TextUtils.isEmpty(content)) {
                content =
                    ResourceHelper.getStringById(R.string.casual_common_default_game_label)
            }
            return content!!
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(pkgName)
        dest.writeString(gameName)
        dest.writeString(icon)
        dest.writeString(gameVersion)
        dest.writeString(gameVersionCode)
        dest.writeInt(platformVersion)
        dest.writeInt(screenOrient)
        dest.writeString(playCountDesc)
        dest.writeInt(if (isNewGame) 1 else 0)
        dest.writeString(editorRecommend)
        dest.writeInt(typeId)
        dest.writeString(typeName)
        dest.writeLong(size)
        dest.writeString(downloadUrl)
        dest.writeString(outSourceInfo)
        dest.writeInt(recommendFlag)
        dest.writeInt(gameType)
        dest.writeString(h5Url)
        // A local copy is read once, so the emptiness check and the array conversion act on the
        // same list.
        val subTypes = subTypes
        if (!CollectionUtils.isNullOrEmpty(subTypes)) {
            // Null entries in the list go into the array as null, and the reader drops them.
            val subTypeArray = subTypes?.toTypedArray()
            dest.writeParcelableArray(subTypeArray, flags)
        } else {
            // An empty array is written instead of nothing, so the reader always finds an array
            // here and sets subTypes to an empty list.
            dest.writeParcelableArray(emptyArray<SubType>(), flags)
        }
    }

    /**
     * 0 means the parcelled data holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @NotProguard
    class SubType : Parcelable {

        companion object CREATOR : Parcelable.Creator<SubType> {
            override fun createFromParcel(parcel: Parcel): SubType {
                return SubType(parcel)
            }

            override fun newArray(size: Int) = arrayOfNulls<SubType?>(size)
        }

        /**
         * SubType has no other constructor, so instances come only from a Parcel through CREATOR.
         * The id is read before the name, the same order writeToParcel uses.
         */
        private constructor(parcel: Parcel) {
            subTypeId = parcel.readInt()
            subTypeName = parcel.readString()
        }

        var subTypeId: Int = 0
        var subTypeName: String? = null

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(subTypeId)
            dest.writeString(subTypeName)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
