/*
 * Defines the concrete Room database for the service-order app: it creates, drops, validates and
 * observes seven SQLite tables and hands out one DAO instance per table family. On open, Room uses
 * the delegate from createOpenDelegate to decide what to do. A fresh file gets createAllTables. An
 * older schema version is migrated between onPreMigrate and onPostMigrate. Whatever results is
 * then checked by onValidateSchema, and onOpen starts change tracking. The table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and these lists have to stay in step. A table missing from one of them is created but never
 * validated, observed or cleared, or the reverse. Each DAO is built lazily on first access and
 * gets this database object, so every DAO shares its connections and its invalidation tracker.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Suppresses the unchecked and never-succeeding cast warnings for the whole class; the annotation
 * has no effect at runtime.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy holder for the service-order DAO. Kotlin's default lazy is synchronized, so two threads
   * asking for it at the same moment still get a single ServiceOrderDao_Impl bound to this
   * database.
   */
  private val _serviceOrderDao: Lazy<ServiceOrderDao> = lazy {
    ServiceOrderDao_Impl(this)
  }

  /**
   * Lazy holder for the location DAO; it is built on the first call to technicianLocationDao and
   * reused for the life of this database object.
   */
  private val _technicianLocationDao: Lazy<TechnicianLocationDao> = lazy {
    TechnicianLocationDao_Impl(this)
  }

  /**
   * Lazy holder for the support chat DAO, created once and bound to this database so its queries
   * go through the same connection pool and invalidation tracker.
   */
  private val _supportChatDao: Lazy<SupportChatDao> = lazy {
    SupportChatDao_Impl(this)
  }

  /**
   * Lazy holder for the telemetry ping DAO, created on first use and shared afterwards.
   */
  private val _telemetryPingDao: Lazy<TelemetryPingDao> = lazy {
    TelemetryPingDao_Impl(this)
  }

  /**
   * Lazy holder for the DAO over pending_order_events, created once on first access.
   */
  private val _pendingOrderEventDao: Lazy<PendingOrderEventDao> = lazy {
    PendingOrderEventDao_Impl(this)
  }

  /**
   * Lazy holder for the DAO over pending_photo_uploads, created once on first access.
   */
  private val _pendingPhotoUploadDao: Lazy<PendingPhotoUploadDao> = lazy {
    PendingPhotoUploadDao_Impl(this)
  }

  /**
   * Lazy holder for AlmoxarifadoDao, which works on the almoxarifado_items table; it is created
   * once on first access.
   */
  private val _almoxarifadoDao: Lazy<AlmoxarifadoDao> = lazy {
    AlmoxarifadoDao_Impl(this)
  }

  /**
   * Builds the object Room consults whenever the database file is opened. It supplies the table
   * DDL, the destructive-drop SQL, the migration hooks and the schema check used after creating or
   * migrating.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument, 13, is the schema version. Room compares it with the version stored in
    // the SQLite file: a lower stored version triggers migrations, and a file with no version
    // triggers createAllTables. The first hash must equal the value written into room_master_table
    // by createAllTables. If one is changed without the other, Room rejects the file on open as
    // having an unexpected schema identity.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13,
        "9feac5165c2f309b6479684ddb84d1af", "8fd674cbd71c9725de3e3d7bc580cca4") {
      // Runs on a brand-new file and after a destructive reset. Every statement uses IF NOT
      // EXISTS, so running it against a file that already holds some of these tables leaves those
      // tables untouched rather than failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The main order table. AUTOINCREMENT means SQLite never reuses an id, even after the row
        // with the highest id is deleted. Columns without NOT NULL, such as transitStartTime or
        // supportTicketCode, are the only ones that accept null. Each column's nullability here
        // has to match the notNull flag given to it in onValidateSchema. The `group` column is a
        // SQL keyword, so any hand-written query against it needs the backticks kept.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `service_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `osNumber` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `moduleType` TEXT NOT NULL, `status` TEXT NOT NULL, `clientName` TEXT NOT NULL, `clientEnvironment` TEXT NOT NULL, `clientContact` TEXT NOT NULL, `clientDocument` TEXT NOT NULL, `clientAddress` TEXT NOT NULL, `clientPhone` TEXT NOT NULL, `clientLatitude` REAL NOT NULL, `clientLongitude` REAL NOT NULL, `addressCode` TEXT NOT NULL, `scheduledTime` TEXT NOT NULL, `priority` TEXT NOT NULL, `printerBrand` TEXT NOT NULL, `printerModel` TEXT NOT NULL, `printerSerial` TEXT NOT NULL, `reportedIssue` TEXT NOT NULL, `pageCounterMono` INTEGER NOT NULL, `pageCounterColor` INTEGER NOT NULL, `partsReplaced` TEXT NOT NULL, `packageDescription` TEXT NOT NULL, `recipientContact` TEXT NOT NULL, `transitStartTime` INTEGER, `transitEndTime` INTEGER, `transitDurationSeconds` INTEGER NOT NULL, `transitDistanceKm` REAL NOT NULL, `initialKm` REAL NOT NULL, `finalKm` REAL NOT NULL, `kmPhotoUri` TEXT, `finalKmPhotoUri` TEXT, `serviceStartTime` INTEGER, `serviceEndTime` INTEGER, `serviceDurationSeconds` INTEGER NOT NULL, `technicalNotes` TEXT NOT NULL, `completionPhotoUri` TEXT, `resolutionDescription` TEXT NOT NULL, `customerSignatureSvg` TEXT, `customerSignerName` TEXT NOT NULL, `customerSignerDocument` TEXT NOT NULL, `customerSignerEmail` TEXT NOT NULL, `selectedResultCode` TEXT NOT NULL, `isFinalizeQueued` INTEGER NOT NULL, `clientCode` TEXT NOT NULL, `district` TEXT NOT NULL, `city` TEXT NOT NULL, `uf` TEXT NOT NULL, `serviceType` TEXT NOT NULL, `statusDescription` TEXT NOT NULL, `group` TEXT NOT NULL, `isDesignated` INTEGER NOT NULL, `statusId` INTEGER, `estado` TEXT NOT NULL, `paralisado` INTEGER NOT NULL, `paralisadoMotivo` TEXT, `deslocamentoIniciadoAt` TEXT, `atendimentoIniciadoAt` TEXT, `finalizadoAt` TEXT, `isPausedBySupport` INTEGER NOT NULL, `isSuspendedByBackoffice` INTEGER NOT NULL, `supportCategory` TEXT NOT NULL, `supportDescription` TEXT NOT NULL, `supportPhotoUri` TEXT, `supportPhotoRemoteUrl` TEXT, `supportRequestedAt` INTEGER, `supportTicketStatus` TEXT NOT NULL, `supportTicketRemoteId` TEXT, `supportTicketCode` TEXT, `backofficeAssumiu` INTEGER NOT NULL, `seniorNome` TEXT, `ultimaMensagemId` TEXT, `naoLidas` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Location samples with an isSynced flag stored as INTEGER; SQLite has no boolean type, so
        // flags are kept as 0 or 1 integers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `technician_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `technicianId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `speedKmh` REAL NOT NULL, `accuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)")
        // Chat messages use a TEXT primary key instead of an autoincrement integer. The caller
        // must therefore supply the id, and inserting an id that already exists collides with the
        // existing row. Only remoteId, text, the sender name and the attachment fields may be
        // null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `support_chat_messages` (`id` TEXT NOT NULL, `orderId` INTEGER NOT NULL, `senderType` TEXT NOT NULL, `senderName` TEXT, `text` TEXT, `timestamp` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `remoteId` TEXT, `senderKind` TEXT NOT NULL, `createdAtIso` TEXT, `attachmentUrl` TEXT, `attachmentType` TEXT, `attachmentName` TEXT, PRIMARY KEY(`id`))")
        // Queued telemetry pings: location, speed and battery fields are all nullable, so a ping
        // can be stored without a GPS fix, while appState, recordedAt and createdAtMillis are
        // required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `telemetry_pending_pings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL, `lng` REAL, `accuracyM` REAL, `speedKmh` REAL, `batteryPct` INTEGER, `batteryCharging` INTEGER, `osNumber` TEXT, `appState` TEXT NOT NULL, `recordedAt` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL)")
        // Queued order events keyed by an autoincrement id; lat, lng and accuracyM are nullable,
        // and clientTs is stored as TEXT while createdAt is an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_order_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `osNumber` TEXT NOT NULL, `tipo` TEXT NOT NULL, `lat` REAL, `lng` REAL, `accuracyM` REAL, `clientTs` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // Photo upload queue with a caller-supplied TEXT id, a status string, a retryCount and
        // nullable fields for the error message, HTTP status code and remote URL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_photo_uploads` (`id` TEXT NOT NULL, `osNumber` TEXT NOT NULL, `localFilePath` TEXT NOT NULL, `description` TEXT NOT NULL, `tipo` TEXT NOT NULL, `clientTs` TEXT NOT NULL, `lat` REAL, `lng` REAL, `status` TEXT NOT NULL, `errorMessage` TEXT, `retryCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `httpStatusCode` INTEGER, `remotePhotoUrl` TEXT, PRIMARY KEY(`id`))")
        // Parts requests tied to an order number. The receiver, signature and receivedAt fields
        // are nullable, so a row can exist before anything has been received.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `almoxarifado_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `osNumber` TEXT NOT NULL, `clientName` TEXT NOT NULL, `clientDepartment` TEXT NOT NULL, `equipmentModel` TEXT NOT NULL, `equipmentSerial` TEXT NOT NULL, `partName` TEXT NOT NULL, `partCode` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `unit` TEXT NOT NULL, `status` TEXT NOT NULL, `requesterTechnician` TEXT NOT NULL, `receiverName` TEXT, `receiverDocument` TEXT, `signatureSvg` TEXT, `receivedAt` INTEGER, `requestDate` TEXT NOT NULL, `urgency` TEXT NOT NULL, `notes` TEXT NOT NULL)")
        // Bookkeeping table that Room reads on every open to compare the stored identity hash with
        // the one this delegate was constructed with.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps a single row. Recreating the tables
        // therefore overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9feac5165c2f309b6479684ddb84d1af')")
      }

      // Used when Room resets the database destructively. It drops the seven data tables but not
      // room_master_table; the following createAllTables rewrites that table's hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS lets the drop succeed on a partially created file where some tables are
        // missing.
        connection.execSQL("DROP TABLE IF EXISTS `service_orders`")
        connection.execSQL("DROP TABLE IF EXISTS `technician_locations`")
        connection.execSQL("DROP TABLE IF EXISTS `support_chat_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `telemetry_pending_pings`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_order_events`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_photo_uploads`")
        connection.execSQL("DROP TABLE IF EXISTS `almoxarifado_items`")
      }

      // Left empty: nothing beyond the tables from createAllTables needs to be seeded when the
      // file is first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Called every time the database is opened, after any creation, migration and validation
      // have finished.
      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks this connection into the invalidation tracker, so writes to the tracked tables
        // notify observers of reactive queries. Without this call, observers would not see
        // changes.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migration steps touch the schema.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers so migration SQL can alter or rebuild tables
        // without firing them. This schema declares no FTS tables, consistent with the empty
        // shadow-table map in createInvalidationTracker.
        dropFtsSyncTriggers(connection)
      }

      // Left empty: no extra step is needed once migrations have finished.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the live schema against the expected one, table by table in a fixed order, and
      // stops at the first mismatch. Room treats a false result as a failed migration and refuses
      // to open the database, reporting the message built here. Later tables are then not checked
      // at all.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Expected columns for service_orders, keyed by column name. Each Column takes the name,
        // the declared type, whether it is NOT NULL, its position in the primary key (0 when not
        // part of it), a default value and the source.
        val _columnsServiceOrders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id column is the only one with primary-key position 1. The other columns pass 0
        // because the key is this single column.
        _columnsServiceOrders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("osNumber", TableInfo.Column("osNumber", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("moduleType", TableInfo.Column("moduleType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientName", TableInfo.Column("clientName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientEnvironment", TableInfo.Column("clientEnvironment", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientContact", TableInfo.Column("clientContact", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientDocument", TableInfo.Column("clientDocument", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientAddress", TableInfo.Column("clientAddress", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientPhone", TableInfo.Column("clientPhone", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientLatitude", TableInfo.Column("clientLatitude", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientLongitude", TableInfo.Column("clientLongitude", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("addressCode", TableInfo.Column("addressCode", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("scheduledTime", TableInfo.Column("scheduledTime", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("priority", TableInfo.Column("priority", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("printerBrand", TableInfo.Column("printerBrand", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("printerModel", TableInfo.Column("printerModel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("printerSerial", TableInfo.Column("printerSerial", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("reportedIssue", TableInfo.Column("reportedIssue", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("pageCounterMono", TableInfo.Column("pageCounterMono", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("pageCounterColor", TableInfo.Column("pageCounterColor",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("partsReplaced", TableInfo.Column("partsReplaced", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("packageDescription", TableInfo.Column("packageDescription",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("recipientContact", TableInfo.Column("recipientContact", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An example of a nullable column. The DDL declares `transitStartTime` INTEGER without NOT
        // NULL, so notNull is false here. If the table were altered to NOT NULL, the comparison
        // below would fail.
        _columnsServiceOrders.put("transitStartTime", TableInfo.Column("transitStartTime",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("transitEndTime", TableInfo.Column("transitEndTime", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // transitDurationSeconds is NOT NULL in the DDL even though the transit start and end
        // times are nullable, so the expected flag is true.
        _columnsServiceOrders.put("transitDurationSeconds",
            TableInfo.Column("transitDurationSeconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("transitDistanceKm", TableInfo.Column("transitDistanceKm", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("initialKm", TableInfo.Column("initialKm", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("finalKm", TableInfo.Column("finalKm", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("kmPhotoUri", TableInfo.Column("kmPhotoUri", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("finalKmPhotoUri", TableInfo.Column("finalKmPhotoUri", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("serviceStartTime", TableInfo.Column("serviceStartTime", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("serviceEndTime", TableInfo.Column("serviceEndTime", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("serviceDurationSeconds",
            TableInfo.Column("serviceDurationSeconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("technicalNotes", TableInfo.Column("technicalNotes", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("completionPhotoUri", TableInfo.Column("completionPhotoUri",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("resolutionDescription",
            TableInfo.Column("resolutionDescription", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("customerSignatureSvg", TableInfo.Column("customerSignatureSvg",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("customerSignerName", TableInfo.Column("customerSignerName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("customerSignerDocument",
            TableInfo.Column("customerSignerDocument", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("customerSignerEmail", TableInfo.Column("customerSignerEmail",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("selectedResultCode", TableInfo.Column("selectedResultCode",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("isFinalizeQueued", TableInfo.Column("isFinalizeQueued",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("clientCode", TableInfo.Column("clientCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("district", TableInfo.Column("district", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("city", TableInfo.Column("city", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("uf", TableInfo.Column("uf", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("serviceType", TableInfo.Column("serviceType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("statusDescription", TableInfo.Column("statusDescription", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Listed under its bare name; the backticks in the DDL only quote the keyword and are not
        // part of the column name.
        _columnsServiceOrders.put("group", TableInfo.Column("group", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("isDesignated", TableInfo.Column("isDesignated", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // statusId is one of the few nullable INTEGER columns in this table, so notNull is false.
        _columnsServiceOrders.put("statusId", TableInfo.Column("statusId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("estado", TableInfo.Column("estado", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("paralisado", TableInfo.Column("paralisado", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("paralisadoMotivo", TableInfo.Column("paralisadoMotivo", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("deslocamentoIniciadoAt",
            TableInfo.Column("deslocamentoIniciadoAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("atendimentoIniciadoAt", TableInfo.Column("atendimentoIniciadoAt",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("finalizadoAt", TableInfo.Column("finalizadoAt", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("isPausedBySupport", TableInfo.Column("isPausedBySupport",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("isSuspendedByBackoffice",
            TableInfo.Column("isSuspendedByBackoffice", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportCategory", TableInfo.Column("supportCategory", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportDescription", TableInfo.Column("supportDescription",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportPhotoUri", TableInfo.Column("supportPhotoUri", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportPhotoRemoteUrl",
            TableInfo.Column("supportPhotoRemoteUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportRequestedAt", TableInfo.Column("supportRequestedAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportTicketStatus", TableInfo.Column("supportTicketStatus",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportTicketRemoteId",
            TableInfo.Column("supportTicketRemoteId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("supportTicketCode", TableInfo.Column("supportTicketCode", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("backofficeAssumiu", TableInfo.Column("backofficeAssumiu",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("seniorNome", TableInfo.Column("seniorNome", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("ultimaMensagemId", TableInfo.Column("ultimaMensagemId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("naoLidas", TableInfo.Column("naoLidas", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The isSynced flag is expected as a NOT NULL INTEGER, matching how booleans are stored in
        // the DDL.
        _columnsServiceOrders.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceOrders.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected. If the file's table had a foreign key, it would be
        // reported and the comparison would not match.
        val _foreignKeysServiceOrders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No indices are expected either, so the table's only lookup structure is its primary key.
        val _indicesServiceOrders: MutableSet<TableInfo.Index> = mutableSetOf()
        // Bundles the expected name, columns, foreign keys and indices into one TableInfo so it
        // can be compared in a single equality check.
        val _infoServiceOrders: TableInfo = TableInfo("service_orders", _columnsServiceOrders,
            _foreignKeysServiceOrders, _indicesServiceOrders)
        val _existingServiceOrders: TableInfo = read(connection, "service_orders")
        // Equality covers the table name, every column's attributes, the foreign keys and the
        // indices. One extra, missing or differently typed column is enough to fail.
        if (!_infoServiceOrders.equals(_existingServiceOrders)) {
          // Returns at once with a message giving the table, the model class name, then the
          // expected and found descriptions. trimMargin strips everything up to each '|' so the
          // text lines up.
          return RoomOpenDelegate.ValidationResult(false, """
              |service_orders(com.example.data.model.ServiceOrder).
              | Expected:
              |""".trimMargin() + _infoServiceOrders + """
              |
              | Found:
              |""".trimMargin() + _existingServiceOrders)
        }
        // Expected layout of technician_locations: all columns are NOT NULL and id is the single
        // primary-key column.
        val _columnsTechnicianLocations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTechnicianLocations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("technicianId", TableInfo.Column("technicianId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("speedKmh", TableInfo.Column("speedKmh", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechnicianLocations.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTechnicianLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTechnicianLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTechnicianLocations: TableInfo = TableInfo("technician_locations",
            _columnsTechnicianLocations, _foreignKeysTechnicianLocations,
            _indicesTechnicianLocations)
        // Reads the on-disk layout of technician_locations for comparison.
        val _existingTechnicianLocations: TableInfo = read(connection, "technician_locations")
        // Any difference in the location table stops validation here, and the remaining tables are
        // not checked.
        if (!_infoTechnicianLocations.equals(_existingTechnicianLocations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |technician_locations(com.example.data.model.TechnicianLocation).
              | Expected:
              |""".trimMargin() + _infoTechnicianLocations + """
              |
              | Found:
              |""".trimMargin() + _existingTechnicianLocations)
        }
        // Expected layout of support_chat_messages. Here the primary key is the TEXT id, still at
        // position 1.
        val _columnsSupportChatMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The TEXT id column carries NOT NULL because the DDL declares it explicitly, so notNull
        // is true here as for the integer keys.
        _columnsSupportChatMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("orderId", TableInfo.Column("orderId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("senderType", TableInfo.Column("senderType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("senderName", TableInfo.Column("senderName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("text", TableInfo.Column("text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("remoteId", TableInfo.Column("remoteId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("senderKind", TableInfo.Column("senderKind", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("createdAtIso", TableInfo.Column("createdAtIso", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("attachmentUrl", TableInfo.Column("attachmentUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("attachmentType", TableInfo.Column("attachmentType", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSupportChatMessages.put("attachmentName", TableInfo.Column("attachmentName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSupportChatMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSupportChatMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSupportChatMessages: TableInfo = TableInfo("support_chat_messages",
            _columnsSupportChatMessages, _foreignKeysSupportChatMessages,
            _indicesSupportChatMessages)
        // Reads the live chat table for comparison.
        val _existingSupportChatMessages: TableInfo = read(connection, "support_chat_messages")
        // A mismatch in the chat table is reported with the SupportChatMessage model name.
        if (!_infoSupportChatMessages.equals(_existingSupportChatMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |support_chat_messages(com.example.data.model.SupportChatMessage).
              | Expected:
              |""".trimMargin() + _infoSupportChatMessages + """
              |
              | Found:
              |""".trimMargin() + _existingSupportChatMessages)
        }
        // Expected layout of telemetry_pending_pings. Most of its columns are nullable, so notNull
        // is false for every column except id, appState, recordedAt and createdAtMillis.
        val _columnsTelemetryPendingPings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTelemetryPendingPings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("lng", TableInfo.Column("lng", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("accuracyM", TableInfo.Column("accuracyM", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("speedKmh", TableInfo.Column("speedKmh", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // batteryPct and batteryCharging are nullable INTEGER columns; a ping with an unknown
        // battery state stores null instead of a number.
        _columnsTelemetryPendingPings.put("batteryPct", TableInfo.Column("batteryPct", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("batteryCharging",
            TableInfo.Column("batteryCharging", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("osNumber", TableInfo.Column("osNumber", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("appState", TableInfo.Column("appState", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("recordedAt", TableInfo.Column("recordedAt", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryPendingPings.put("createdAtMillis",
            TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTelemetryPendingPings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTelemetryPendingPings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTelemetryPendingPings: TableInfo = TableInfo("telemetry_pending_pings",
            _columnsTelemetryPendingPings, _foreignKeysTelemetryPendingPings,
            _indicesTelemetryPendingPings)
        // Reads the live telemetry table.
        val _existingTelemetryPendingPings: TableInfo = read(connection, "telemetry_pending_pings")
        // The message names TelemetryPingEntity as the model for this table.
        if (!_infoTelemetryPendingPings.equals(_existingTelemetryPendingPings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |telemetry_pending_pings(com.example.data.model.TelemetryPingEntity).
              | Expected:
              |""".trimMargin() + _infoTelemetryPendingPings + """
              |
              | Found:
              |""".trimMargin() + _existingTelemetryPendingPings)
        }
        // Expected layout of pending_order_events, with nullable coordinates and a required text
        // timestamp plus an integer creation time.
        val _columnsPendingOrderEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingOrderEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("osNumber", TableInfo.Column("osNumber", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("lng", TableInfo.Column("lng", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("accuracyM", TableInfo.Column("accuracyM", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("clientTs", TableInfo.Column("clientTs", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingOrderEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingOrderEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingOrderEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingOrderEvents: TableInfo = TableInfo("pending_order_events",
            _columnsPendingOrderEvents, _foreignKeysPendingOrderEvents, _indicesPendingOrderEvents)
        // Reads the live events table for comparison.
        val _existingPendingOrderEvents: TableInfo = read(connection, "pending_order_events")
        // A mismatch here reports the table with the PendingOrderEvent model name.
        if (!_infoPendingOrderEvents.equals(_existingPendingOrderEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pending_order_events(com.example.data.model.PendingOrderEvent).
              | Expected:
              |""".trimMargin() + _infoPendingOrderEvents + """
              |
              | Found:
              |""".trimMargin() + _existingPendingOrderEvents)
        }
        // Expected layout of pending_photo_uploads, keyed by a caller-supplied TEXT id.
        val _columnsPendingPhotoUploads: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingPhotoUploads.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("osNumber", TableInfo.Column("osNumber", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("localFilePath", TableInfo.Column("localFilePath", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("description", TableInfo.Column("description", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("tipo", TableInfo.Column("tipo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("clientTs", TableInfo.Column("clientTs", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("lng", TableInfo.Column("lng", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("errorMessage", TableInfo.Column("errorMessage", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // retryCount is NOT NULL, so every queued upload starts with a concrete count rather than
        // null.
        _columnsPendingPhotoUploads.put("retryCount", TableInfo.Column("retryCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // httpStatusCode is a nullable INTEGER, so a row with no recorded response keeps null
        // here.
        _columnsPendingPhotoUploads.put("httpStatusCode", TableInfo.Column("httpStatusCode",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingPhotoUploads.put("remotePhotoUrl", TableInfo.Column("remotePhotoUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingPhotoUploads: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingPhotoUploads: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingPhotoUploads: TableInfo = TableInfo("pending_photo_uploads",
            _columnsPendingPhotoUploads, _foreignKeysPendingPhotoUploads,
            _indicesPendingPhotoUploads)
        // Reads the live upload queue table.
        val _existingPendingPhotoUploads: TableInfo = read(connection, "pending_photo_uploads")
        // A mismatch here reports the table with the PendingPhotoUpload model name.
        if (!_infoPendingPhotoUploads.equals(_existingPendingPhotoUploads)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pending_photo_uploads(com.example.data.model.PendingPhotoUpload).
              | Expected:
              |""".trimMargin() + _infoPendingPhotoUploads + """
              |
              | Found:
              |""".trimMargin() + _existingPendingPhotoUploads)
        }
        // Expected layout of almoxarifado_items, the last table checked.
        val _columnsAlmoxarifadoItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAlmoxarifadoItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("osNumber", TableInfo.Column("osNumber", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("clientName", TableInfo.Column("clientName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("clientDepartment", TableInfo.Column("clientDepartment",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("equipmentModel", TableInfo.Column("equipmentModel", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("equipmentSerial", TableInfo.Column("equipmentSerial", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("partName", TableInfo.Column("partName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("partCode", TableInfo.Column("partCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // quantity is a NOT NULL INTEGER.
        _columnsAlmoxarifadoItems.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("requesterTechnician",
            TableInfo.Column("requesterTechnician", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("receiverName", TableInfo.Column("receiverName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("receiverDocument", TableInfo.Column("receiverDocument",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("signatureSvg", TableInfo.Column("signatureSvg", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // receivedAt is nullable, like the receiver name, document and signature columns.
        _columnsAlmoxarifadoItems.put("receivedAt", TableInfo.Column("receivedAt", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("requestDate", TableInfo.Column("requestDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("urgency", TableInfo.Column("urgency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlmoxarifadoItems.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlmoxarifadoItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlmoxarifadoItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlmoxarifadoItems: TableInfo = TableInfo("almoxarifado_items",
            _columnsAlmoxarifadoItems, _foreignKeysAlmoxarifadoItems, _indicesAlmoxarifadoItems)
        // Reads the live almoxarifado_items table.
        val _existingAlmoxarifadoItems: TableInfo = read(connection, "almoxarifado_items")
        // A mismatch in this last table still stops validation with its own message.
        if (!_infoAlmoxarifadoItems.equals(_existingAlmoxarifadoItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |almoxarifado_items(com.example.data.model.AlmoxarifadoItem).
              | Expected:
              |""".trimMargin() + _infoAlmoxarifadoItems + """
              |
              | Found:
              |""".trimMargin() + _existingAlmoxarifadoItems)
        }
        // Reached only when all seven tables matched; a null message signals success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // The delegate keeps no state of its own; Room calls its methods with a live connection each
    // time.
    return _openDelegate
  }

  /**
   * Lists the tables whose writes notify observers of reactive queries. A table left out here is
   * still written to normally, but queries watching it would never refresh.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because there are no FTS tables whose content lives in separate shadow tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because no database views are declared, so no view needs mapping to its underlying
    // tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The same seven names as in createAllTables; a query's observers are notified when any table
    // it reads from is written.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "service_orders",
        "technician_locations", "support_chat_messages", "telemetry_pending_pings",
        "pending_order_events", "pending_photo_uploads", "almoxarifado_items")
  }

  /**
   * Deletes the rows of every listed table but keeps the tables and their schema.
   */
  public override fun clearAllTables() {
    // false says there are no foreign keys to handle while clearing, consistent with the empty
    // foreign-key sets expected during validation. Every table to be wiped must be named here.
    super.performClear(false, "service_orders", "technician_locations", "support_chat_messages",
        "telemetry_pending_pings", "pending_order_events", "pending_photo_uploads",
        "almoxarifado_items")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports as required.
   * Room uses the map to check that every converter a DAO needs is available when the database is
   * built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each entry asks the DAO implementation's companion for its list; a DAO that needs no
    // converters contributes an empty list.
    _typeConvertersMap.put(ServiceOrderDao::class, ServiceOrderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TechnicianLocationDao::class,
        TechnicianLocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SupportChatDao::class, SupportChatDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TelemetryPingDao::class, TelemetryPingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingOrderEventDao::class,
        PendingOrderEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingPhotoUploadDao::class,
        PendingPhotoUploadDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlmoxarifadoDao::class, AlmoxarifadoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: no auto-migration spec classes are needed.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list: no automatic migrations exist. An upgrade of an older file to version
   * 13 therefore depends on Migration objects registered when the database is built. Without one,
   * Room cannot migrate, and unless a destructive fallback is configured, opening the file fails.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single ServiceOrderDao for this database; the first call builds it, and later
   * calls return the same object.
   */
  public override fun serviceOrderDao(): ServiceOrderDao = _serviceOrderDao.value

  /**
   * Returns the shared location DAO, creating it on the first call.
   */
  public override fun technicianLocationDao(): TechnicianLocationDao = _technicianLocationDao.value

  /**
   * Returns the shared chat DAO, creating it on the first call.
   */
  public override fun supportChatDao(): SupportChatDao = _supportChatDao.value

  /**
   * Returns the shared telemetry DAO, creating it on the first call.
   */
  public override fun telemetryPingDao(): TelemetryPingDao = _telemetryPingDao.value

  /**
   * Returns the shared DAO for queued order events, creating it on the first call.
   */
  public override fun pendingOrderEventDao(): PendingOrderEventDao = _pendingOrderEventDao.value

  /**
   * Returns the shared DAO for queued photo uploads, creating it on the first call.
   */
  public override fun pendingPhotoUploadDao(): PendingPhotoUploadDao = _pendingPhotoUploadDao.value

  /**
   * Returns the shared AlmoxarifadoDao, creating it on the first call.
   */
  public override fun almoxarifadoDao(): AlmoxarifadoDao = _almoxarifadoDao.value
}
