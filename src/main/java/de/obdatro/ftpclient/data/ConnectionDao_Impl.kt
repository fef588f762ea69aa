package de.obdatro.ftpclient.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import de.obdatro.ftpclient.providers.Provider

import javax.annotation.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConnectionDao_Impl(
  __db: RoomDatabase,
) : ConnectionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfConnection: EntityInsertAdapter<Connection>

  private val __deleteAdapterOfConnection: EntityDeleteOrUpdateAdapter<Connection>

  private val __updateAdapterOfConnection: EntityDeleteOrUpdateAdapter<Connection>
  init {
    this.__db = __db
    this.__insertAdapterOfConnection = object : EntityInsertAdapter<Connection>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `connections` (`title`,`server`,`port`,`username`,`private_key`,`password`,`type`,`implicit`,`utf8`,`passive`,`private_data`,`start_directory`,`saf_integration`,`ask_password`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: Connection) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.server)
        statement.bindLong(3, entity.port.toLong())
        statement.bindText(4, entity.username)
        val _tmp: Int = if (entity.privateKey) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.password)
        statement.bindText(7, __Provider_enumToString(entity.type))
        val _tmp_1: Int = if (entity.implicit) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.utf8) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.passive) 1 else 0
        statement.bindLong(10, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.privateData) 1 else 0
        statement.bindLong(11, _tmp_4.toLong())
        statement.bindText(12, entity.startDirectory)
        val _tmp_5: Int = if (entity.safIntegration) 1 else 0
        statement.bindLong(13, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.askPassword) 1 else 0
        statement.bindLong(14, _tmp_6.toLong())
        statement.bindLong(15, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfConnection = object : EntityDeleteOrUpdateAdapter<Connection>() {
      protected override fun createQuery(): String = "DELETE FROM `connections` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Connection) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfConnection = object : EntityDeleteOrUpdateAdapter<Connection>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `connections` SET `title` = ?,`server` = ?,`port` = ?,`username` = ?,`private_key` = ?,`password` = ?,`type` = ?,`implicit` = ?,`utf8` = ?,`passive` = ?,`private_data` = ?,`start_directory` = ?,`saf_integration` = ?,`ask_password` = ?,`_id` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Connection) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.server)
        statement.bindLong(3, entity.port.toLong())
        statement.bindText(4, entity.username)
        val _tmp: Int = if (entity.privateKey) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.password)
        statement.bindText(7, __Provider_enumToString(entity.type))
        val _tmp_1: Int = if (entity.implicit) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.utf8) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.passive) 1 else 0
        statement.bindLong(10, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.privateData) 1 else 0
        statement.bindLong(11, _tmp_4.toLong())
        statement.bindText(12, entity.startDirectory)
        val _tmp_5: Int = if (entity.safIntegration) 1 else 0
        statement.bindLong(13, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.askPassword) 1 else 0
        statement.bindLong(14, _tmp_6.toLong())
        statement.bindLong(15, entity.id.toLong())
        statement.bindLong(16, entity.id.toLong())
      }
    }
  }

  public override suspend fun insert(connection: Connection): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfConnection.insertAndReturnId(_connection, connection)
    _result
  }

  public override suspend fun delete(connection: Connection): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfConnection.handle(_connection, connection)
  }

  public override suspend fun delete(connections: List<Connection>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfConnection.handleMultiple(_connection, connections)
  }

  public override suspend fun update(connection: Connection): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfConnection.handle(_connection, connection)
  }

  public override fun observeAll(): Flow<List<Connection>> {
    val _sql: String = "SELECT * FROM connections"
    return createFlow(__db, false, arrayOf("connections")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfServer: Int = getColumnIndexOrThrow(_stmt, "server")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImplicit: Int = getColumnIndexOrThrow(_stmt, "implicit")
        val _columnIndexOfUtf8: Int = getColumnIndexOrThrow(_stmt, "utf8")
        val _columnIndexOfPassive: Int = getColumnIndexOrThrow(_stmt, "passive")
        val _columnIndexOfPrivateData: Int = getColumnIndexOrThrow(_stmt, "private_data")
        val _columnIndexOfStartDirectory: Int = getColumnIndexOrThrow(_stmt, "start_directory")
        val _columnIndexOfSafIntegration: Int = getColumnIndexOrThrow(_stmt, "saf_integration")
        val _columnIndexOfAskPassword: Int = getColumnIndexOrThrow(_stmt, "ask_password")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: MutableList<Connection> = mutableListOf()
        while (_stmt.step()) {
          val _item: Connection
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpServer: String
          _tmpServer = _stmt.getText(_columnIndexOfServer)
          val _tmpPort: Int
          _tmpPort = _stmt.getLong(_columnIndexOfPort).toInt()
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPrivateKey: Boolean
          _tmpPrivateKey = _stmt.getLong(_columnIndexOfPrivateKey).toInt() != 0
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpType: Provider
          _tmpType = __Provider_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpImplicit: Boolean
          _tmpImplicit = _stmt.getLong(_columnIndexOfImplicit).toInt() != 0
          val _tmpUtf8: Boolean
          _tmpUtf8 = _stmt.getLong(_columnIndexOfUtf8).toInt() != 0
          val _tmpPassive: Boolean
          _tmpPassive = _stmt.getLong(_columnIndexOfPassive).toInt() != 0
          val _tmpPrivateData: Boolean
          _tmpPrivateData = _stmt.getLong(_columnIndexOfPrivateData).toInt() != 0
          val _tmpStartDirectory: String
          _tmpStartDirectory = _stmt.getText(_columnIndexOfStartDirectory)
          val _tmpSafIntegration: Boolean
          _tmpSafIntegration = _stmt.getLong(_columnIndexOfSafIntegration).toInt() != 0
          val _tmpAskPassword: Boolean
          _tmpAskPassword = _stmt.getLong(_columnIndexOfAskPassword).toInt() != 0
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item =
              Connection(_tmpTitle,_tmpServer,_tmpPort,_tmpUsername,_tmpPrivateKey,_tmpPassword,_tmpType,_tmpImplicit,_tmpUtf8,_tmpPassive,_tmpPrivateData,_tmpStartDirectory,_tmpSafIntegration,_tmpAskPassword,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: Int): Connection? {
    val _sql: String = "SELECT * FROM connections WHERE _id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfServer: Int = getColumnIndexOrThrow(_stmt, "server")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImplicit: Int = getColumnIndexOrThrow(_stmt, "implicit")
        val _columnIndexOfUtf8: Int = getColumnIndexOrThrow(_stmt, "utf8")
        val _columnIndexOfPassive: Int = getColumnIndexOrThrow(_stmt, "passive")
        val _columnIndexOfPrivateData: Int = getColumnIndexOrThrow(_stmt, "private_data")
        val _columnIndexOfStartDirectory: Int = getColumnIndexOrThrow(_stmt, "start_directory")
        val _columnIndexOfSafIntegration: Int = getColumnIndexOrThrow(_stmt, "saf_integration")
        val _columnIndexOfAskPassword: Int = getColumnIndexOrThrow(_stmt, "ask_password")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: Connection?
        if (_stmt.step()) {
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpServer: String
          _tmpServer = _stmt.getText(_columnIndexOfServer)
          val _tmpPort: Int
          _tmpPort = _stmt.getLong(_columnIndexOfPort).toInt()
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPrivateKey: Boolean
          _tmpPrivateKey = _stmt.getLong(_columnIndexOfPrivateKey).toInt() != 0
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpType: Provider
          _tmpType = __Provider_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpImplicit: Boolean
          _tmpImplicit = _stmt.getLong(_columnIndexOfImplicit).toInt() != 0
          val _tmpUtf8: Boolean
          _tmpUtf8 = _stmt.getLong(_columnIndexOfUtf8).toInt() != 0
          val _tmpPassive: Boolean
          _tmpPassive = _stmt.getLong(_columnIndexOfPassive).toInt() != 0
          val _tmpPrivateData: Boolean
          _tmpPrivateData = _stmt.getLong(_columnIndexOfPrivateData).toInt() != 0
          val _tmpStartDirectory: String
          _tmpStartDirectory = _stmt.getText(_columnIndexOfStartDirectory)
          val _tmpSafIntegration: Boolean
          _tmpSafIntegration = _stmt.getLong(_columnIndexOfSafIntegration).toInt() != 0
          val _tmpAskPassword: Boolean
          _tmpAskPassword = _stmt.getLong(_columnIndexOfAskPassword).toInt() != 0
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _result =
              Connection(_tmpTitle,_tmpServer,_tmpPort,_tmpUsername,_tmpPrivateKey,_tmpPassword,_tmpType,_tmpImplicit,_tmpUtf8,_tmpPassive,_tmpPrivateData,_tmpStartDirectory,_tmpSafIntegration,_tmpAskPassword,_tmpId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Connection> {
    val _sql: String = "SELECT * FROM connections"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfServer: Int = getColumnIndexOrThrow(_stmt, "server")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImplicit: Int = getColumnIndexOrThrow(_stmt, "implicit")
        val _columnIndexOfUtf8: Int = getColumnIndexOrThrow(_stmt, "utf8")
        val _columnIndexOfPassive: Int = getColumnIndexOrThrow(_stmt, "passive")
        val _columnIndexOfPrivateData: Int = getColumnIndexOrThrow(_stmt, "private_data")
        val _columnIndexOfStartDirectory: Int = getColumnIndexOrThrow(_stmt, "start_directory")
        val _columnIndexOfSafIntegration: Int = getColumnIndexOrThrow(_stmt, "saf_integration")
        val _columnIndexOfAskPassword: Int = getColumnIndexOrThrow(_stmt, "ask_password")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: MutableList<Connection> = mutableListOf()
        while (_stmt.step()) {
          val _item: Connection
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpServer: String
          _tmpServer = _stmt.getText(_columnIndexOfServer)
          val _tmpPort: Int
          _tmpPort = _stmt.getLong(_columnIndexOfPort).toInt()
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPrivateKey: Boolean
          _tmpPrivateKey = _stmt.getLong(_columnIndexOfPrivateKey).toInt() != 0
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpType: Provider
          _tmpType = __Provider_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpImplicit: Boolean
          _tmpImplicit = _stmt.getLong(_columnIndexOfImplicit).toInt() != 0
          val _tmpUtf8: Boolean
          _tmpUtf8 = _stmt.getLong(_columnIndexOfUtf8).toInt() != 0
          val _tmpPassive: Boolean
          _tmpPassive = _stmt.getLong(_columnIndexOfPassive).toInt() != 0
          val _tmpPrivateData: Boolean
          _tmpPrivateData = _stmt.getLong(_columnIndexOfPrivateData).toInt() != 0
          val _tmpStartDirectory: String
          _tmpStartDirectory = _stmt.getText(_columnIndexOfStartDirectory)
          val _tmpSafIntegration: Boolean
          _tmpSafIntegration = _stmt.getLong(_columnIndexOfSafIntegration).toInt() != 0
          val _tmpAskPassword: Boolean
          _tmpAskPassword = _stmt.getLong(_columnIndexOfAskPassword).toInt() != 0
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item =
              Connection(_tmpTitle,_tmpServer,_tmpPort,_tmpUsername,_tmpPrivateKey,_tmpPassword,_tmpType,_tmpImplicit,_tmpUtf8,_tmpPassive,_tmpPrivateData,_tmpStartDirectory,_tmpSafIntegration,_tmpAskPassword,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllSafIntegrations(): List<Connection> {
    val _sql: String = "SELECT * FROM connections WHERE saf_integration = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfServer: Int = getColumnIndexOrThrow(_stmt, "server")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImplicit: Int = getColumnIndexOrThrow(_stmt, "implicit")
        val _columnIndexOfUtf8: Int = getColumnIndexOrThrow(_stmt, "utf8")
        val _columnIndexOfPassive: Int = getColumnIndexOrThrow(_stmt, "passive")
        val _columnIndexOfPrivateData: Int = getColumnIndexOrThrow(_stmt, "private_data")
        val _columnIndexOfStartDirectory: Int = getColumnIndexOrThrow(_stmt, "start_directory")
        val _columnIndexOfSafIntegration: Int = getColumnIndexOrThrow(_stmt, "saf_integration")
        val _columnIndexOfAskPassword: Int = getColumnIndexOrThrow(_stmt, "ask_password")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: MutableList<Connection> = mutableListOf()
        while (_stmt.step()) {
          val _item: Connection
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpServer: String
          _tmpServer = _stmt.getText(_columnIndexOfServer)
          val _tmpPort: Int
          _tmpPort = _stmt.getLong(_columnIndexOfPort).toInt()
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPrivateKey: Boolean
          _tmpPrivateKey = _stmt.getLong(_columnIndexOfPrivateKey).toInt() != 0
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpType: Provider
          _tmpType = __Provider_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpImplicit: Boolean
          _tmpImplicit = _stmt.getLong(_columnIndexOfImplicit).toInt() != 0
          val _tmpUtf8: Boolean
          _tmpUtf8 = _stmt.getLong(_columnIndexOfUtf8).toInt() != 0
          val _tmpPassive: Boolean
          _tmpPassive = _stmt.getLong(_columnIndexOfPassive).toInt() != 0
          val _tmpPrivateData: Boolean
          _tmpPrivateData = _stmt.getLong(_columnIndexOfPrivateData).toInt() != 0
          val _tmpStartDirectory: String
          _tmpStartDirectory = _stmt.getText(_columnIndexOfStartDirectory)
          val _tmpSafIntegration: Boolean
          _tmpSafIntegration = _stmt.getLong(_columnIndexOfSafIntegration).toInt() != 0
          val _tmpAskPassword: Boolean
          _tmpAskPassword = _stmt.getLong(_columnIndexOfAskPassword).toInt() != 0
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item =
              Connection(_tmpTitle,_tmpServer,_tmpPort,_tmpUsername,_tmpPrivateKey,_tmpPassword,_tmpType,_tmpImplicit,_tmpUtf8,_tmpPassive,_tmpPrivateData,_tmpStartDirectory,_tmpSafIntegration,_tmpAskPassword,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __Provider_enumToString(_value: Provider): String = when (_value) {
    Provider.FTP -> "FTP"
    Provider.FTPS -> "FTPS"
    Provider.SFTP -> "SFTP"
  }

  private fun __Provider_stringToEnum(_value: String): Provider = when (_value) {
    "FTP" -> Provider.FTP
    "FTPS" -> Provider.FTPS
    "SFTP" -> Provider.SFTP
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
