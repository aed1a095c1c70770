package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.data.model.AlmoxarifadoItem
import com.example.data.model.PendingOrderEvent
import com.example.data.model.PendingPhotoUpload
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.data.model.TechnicianLocation
import com.example.data.model.TelemetryPingEntity

/**
 * Banco local do app. AppDatabase_Impl (código gerado pelo Room, versionado no projeto) cria as
 * tabelas e os DAOs; Room.databaseBuilder encontra a implementação pelo nome.
 */
@Database(
    entities = [
        ServiceOrder::class, TechnicianLocation::class, SupportChatMessage::class, TelemetryPingEntity::class,
        PendingOrderEvent::class, PendingPhotoUpload::class, AlmoxarifadoItem::class
    ],
    version = 13,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun serviceOrderDao(): ServiceOrderDao
    abstract fun technicianLocationDao(): TechnicianLocationDao
    abstract fun supportChatDao(): SupportChatDao
    abstract fun telemetryPingDao(): TelemetryPingDao
    abstract fun pendingOrderEventDao(): PendingOrderEventDao
    abstract fun pendingPhotoUploadDao(): PendingPhotoUploadDao
    abstract fun almoxarifadoDao(): AlmoxarifadoDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "field_service_database")
                    .build().also { INSTANCE = it }
            }
    }
}
