/*
 * Supplies a fixed, in-memory catalog of ten printer models, each with its brand, model name,
 * type, usage segment, a list of supply items and a list of frequent error or maintenance entries.
 * Nothing here reads from storage or the network. The data is built once inside a singleton object
 * and exposed as a read-only list, so any change to the catalog means editing this source.
 */
package com.example.data.model

/**
 * As a Kotlin object, PrinterCatalog is a singleton: its items list is created on first access to
 * the object and then shared by every caller. There is no function here to add, remove, look up or
 * filter entries, so callers do any searching over items themselves.
 */
object PrinterCatalog {
    /**
     * listOf yields a read-only List, so callers cannot add or remove entries through this
     * reference. Entries keep source order. The first eight come two per brand and the last two
     * are one each, so index 0 is the first model listed and index 9 the last. Each entry passes
     * all six fields by name. Some strings pack several variants into one value with slashes, such
     * as two models in one modelo or several part codes in one supply string. Matching a single
     * code therefore needs a substring check rather than equality.
     */
    val items = listOf(
        PrinterCatalogItem(
            marca = "Brother",
            modelo = "MFC-L8900CDW",
            tipo = "Laser Colorida Multifuncional",
            segmento = "Departamental / Médio Volume",
            suprimentos = listOf("Toner TN-419BK/C/M/Y", "Cilindro DR-411CL", "Unidade Fusora 110V/220V", "Correia BU-330CL"),
            errosComuns = listOf("Atolamento Bandeja 2", "Listras Pretas Laterais", "Reset Unidade Fusora", "Erro Impossível Imprimir 02")
        ),
        PrinterCatalogItem(
            marca = "Brother",
            modelo = "DCP-L5652DN",
            tipo = "Laser Monocromática",
            segmento = "Escritório / Alto Volume",
            suprimentos = listOf("Toner TN-3472 / TN-3492", "Cilindro DR-3440", "Kit Roletes Pick-up LM523"),
            errosComuns = listOf("Substituir Cilindro", "Atolamento Interno", "Papel Enrugado no Fusor", "Reset Modo Manutenção 88")
        ),
        PrinterCatalogItem(
            marca = "HP",
            modelo = "LaserJet Enterprise M608dn",
            tipo = "Laser Monocromática Robusta",
            segmento = "Departamental / Hospitalar",
            suprimentos = listOf("Toner HP CF287A / CF287X", "Kit Fusor RM2-6800", "Kit Roletes de Alimentação RM2-1275"),
            errosComuns = listOf("Erro 50.4 Fusor", "Erro 13.00.00 Atolamento", "Erro 59.00 Motor", "Limpeza Sensor de Registro")
        ),
        PrinterCatalogItem(
            marca = "HP",
            modelo = "LaserJet Pro MFP M428fdw",
            tipo = "Laser Monocromática Multifuncional",
            segmento = "Escritório Compacto",
            suprimentos = listOf("Toner HP CF258A / CF258X", "Roletes Pick-up RM2-5452"),
            errosComuns = listOf("Erro 49.xx Firmware", "Papel Preso no Alimentador ADF", "Troca de Roletes Bandeja 1")
        ),
        PrinterCatalogItem(
            marca = "Ricoh",
            modelo = "Aficio MP 301 SPF",
            tipo = "Laser Monocromática Multifuncional A4",
            segmento = "Outsourcing / Corporativo",
            suprimentos = listOf("Toner Ricoh MP 301", "PCDU (Unidade Fotocondutora)", "Rolo Fusor Quente e Pressão"),
            errosComuns = listOf("Código SC 542 (Fusor)", "Código SC 360 (Sensor TD)", "Código SC 541 (Termistor)", "Reset SP Mode 107")
        ),
        PrinterCatalogItem(
            marca = "Ricoh",
            modelo = "Aficio MP 2554 / MP 3554",
            tipo = "Laser Monocromática A3/A4",
            segmento = "Departamental Pesado",
            suprimentos = listOf("Toner MP 3554", "Cilindro Orgânico D149", "Lâmina de Limpeza", "Revelador Type 28"),
            errosComuns = listOf("SC 552 Erro Lâmpada Fusão", "SC 400 Erro Sensor ID", "Ajuste SP Mode 5-810")
        ),
        PrinterCatalogItem(
            marca = "Epson",
            modelo = "WorkForce Pro WF-C5790",
            tipo = "Jato de Tinta PrecisionCore (Bolsas RIPS)",
            segmento = "Escritório / Baixo Custo de Página",
            suprimentos = listOf("Bolsas de Tinta T941 / T942", "Caixa de Manutenção T6716", "Roletes de Papel"),
            errosComuns = listOf("Bicos Entupidos / Falha de Cor", "Caixa de Manutenção Cheia", "Erro 000041", "Alinhamento Cabeçote")
        ),
        PrinterCatalogItem(
            marca = "Epson",
            modelo = "EcoTank L3250 / L4260",
            tipo = "Tanque de Tinta EcoTank",
            segmento = "Comércio / Recepção",
            suprimentos = listOf("Garrafas Tinta T544", "Almofada de Tinta Waste Ink"),
            errosComuns = listOf("Reset Almofadas de Tinta", "Ar nos Dutos de Tinta", "Atolamento de Tracionamento")
        ),
        PrinterCatalogItem(
            marca = "Canon",
            modelo = "imageRUNNER ADVANCE C3530i",
            tipo = "Laser Colorida Multifuncional A3",
            segmento = "Corporativo / Gráfica Interna",
            suprimentos = listOf("Toner GPR-53 C/M/Y/K", "Tambor NPG-67", "Unidade de Limpeza de Transferência"),
            errosComuns = listOf("Erro E000 (Fusor)", "Erro E020 (Sensor de Toner)", "Modo de Serviço *28*")
        ),
        PrinterCatalogItem(
            marca = "Kyocera",
            modelo = "ECOSYS M3655idn",
            tipo = "Laser Monocromática Cerâmica",
            segmento = "Alta Performance / Cartórios",
            suprimentos = listOf("Toner TK-3182", "Kit de Manutenção MK-3302", "Unidade Reveladora DV-3100"),
            errosComuns = listOf("Código C6000 (Fusor)", "Código C0180 (Erro EEPROM)", "Manutenção U000")
        )
    )
}
