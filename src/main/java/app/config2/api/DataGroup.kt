package app.config2.api

import org.jmrtd.PassportService

/** The chip's files, each with its file id. */
enum class DataGroup(val fid: Short) {
    COM(PassportService.EF_COM), SOD(PassportService.EF_SOD),
    DG1(PassportService.EF_DG1), DG2(PassportService.EF_DG2), DG3(PassportService.EF_DG3), DG4(PassportService.EF_DG4),
    DG5(PassportService.EF_DG5), DG6(PassportService.EF_DG6), DG7(PassportService.EF_DG7), DG8(PassportService.EF_DG8),
    DG9(PassportService.EF_DG9), DG10(PassportService.EF_DG10), DG11(PassportService.EF_DG11), DG12(PassportService.EF_DG12),
    DG13(PassportService.EF_DG13), DG14(PassportService.EF_DG14), DG15(PassportService.EF_DG15), DG16(PassportService.EF_DG16);

    companion object {
        fun all(): Array<DataGroup> = values()
    }
}
